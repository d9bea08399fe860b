/*
 * Caches the thumbnail, delete icon, checkbox and selection overlay of one video row. VideoAdapter
 * can then set the image, visibility and checked state on each bind without searching the view
 * tree again.
 */
package gallery.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrotix.wifi.wificam.activity.R;

public final class VideoViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final ImageView deleteIcon;
    public final CheckBox checkBox;
    public final View overlay;

    public VideoViewHolder(View view) {
        super(view);
        this.thumbnail = (ImageView) view.findViewById(R.id.fileImagesIcon);
        this.deleteIcon = (ImageView) view.findViewById(R.id.fileDeleteIcon);
        TextView fileNameText = (TextView) view.findViewById(R.id.fileNameTxt);
        this.checkBox = (CheckBox) view.findViewById(R.id.fileCheckBox);
        this.overlay = view.findViewById(R.id.overlay);
    }
}

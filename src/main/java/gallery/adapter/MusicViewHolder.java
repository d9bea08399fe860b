/*
 * Finds a music row's views by the IDs of whichever layout MusicAdapter inflated, using the same
 * listType == 3 test. It also labels the confirm button with AppSettings' confirmText. A field
 * whose ID is missing from the layout stays null; MusicAdapter checks positionText, icon,
 * startIcon and confirmButton for null before using them.
 */
package gallery.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.filter.AppSettings;

import com.garrotix.wifi.wificam.activity.R;

public final class MusicViewHolder extends RecyclerView.ViewHolder {
    public final TextView positionText;
    public final TextView songText;
    public final TextView durationText;
    public final ImageView startIcon;
    public final Button confirmButton;
    public final ImageView icon;

    public MusicViewHolder(MusicAdapter musicAdapter, View view) {
        super(view);
        // This branch must agree with onCreateViewHolder's layout choice, or the IDs of the other
        // layout would not be found.
        if (musicAdapter.listType == 3) {
            this.positionText = (TextView) view.findViewById(R.id.item_music_list_position);
            this.songText = (TextView) view.findViewById(R.id.item_music_list_song);
            this.durationText = (TextView) view.findViewById(R.id.item_music_list_duration);
            this.startIcon = (ImageView) view.findViewById(R.id.item_music_list_start);
            this.confirmButton = (Button) view.findViewById(R.id.item_music_list_confirm);
            this.icon = (ImageView) view.findViewById(R.id.item_music_icon);
            Context context = view.getContext();
            if (this.confirmButton != null) {
                // The button text is set once, when the holder is created, and not again on each
                // bind.
                this.confirmButton.setText(AppSettings.getInstance(context).confirmText);
                return;
            }
            return;
        }
        this.positionText = (TextView) view.findViewById(R.id.item_popular_music_list_position);
        this.songText = (TextView) view.findViewById(R.id.item_popular_music_list_song);
        this.durationText = (TextView) view.findViewById(R.id.item_popular_music_list_duration);
        this.startIcon = (ImageView) view.findViewById(R.id.item_popular_music_list_start);
        this.icon = (ImageView) view.findViewById(R.id.item_popular_music_list_imageview);
        this.confirmButton = (Button) view.findViewById(R.id.item_popular_music_list_confirm);
        Context context2 = view.getContext();
        if (this.confirmButton != null) {
            this.confirmButton.setText(AppSettings.getInstance(context2).confirmText);
        }
    }
}

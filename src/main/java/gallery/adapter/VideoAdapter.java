/*
 * Lists video files with thumbnails and the same multi-select behaviour as the photo list, built
 * on SelectableAdapter. A thumbnail path is derived from each video's path. If a file exists there
 * it is loaded with Glide; otherwise a stub image is shown. The bound listeners toggle the
 * selection, open a player chosen by file extension through videoListCallback, or start selection
 * mode through videoLongClickCallback.
 */
package gallery.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrotix.wifi.wificam.activity.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class VideoAdapter extends SelectableAdapter {
    public final Context context;
    public final List videoFiles;
    /**
     * When this is null, long presses return false and start no selection.
     */
    public VideoLongClickCallback videoLongClickCallback;
    /**
     * VideoItemClickListener casts this to VideoListActivity. When it is null, taps outside select
     * mode do nothing.
     */
    public VideoListCallback videoListCallback;

    public VideoAdapter(Context context, ArrayList videoFiles) {
        this.context = context;
        this.videoFiles = videoFiles;
    }

    @Override
    public final void selectAll(int itemCount) {
        // The argument is ignored in favour of videoFiles.size().
        super.selectAll(this.videoFiles.size());
    }

    @Override
    public final int getItemCount() {
        return this.videoFiles.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        VideoViewHolder holder = (VideoViewHolder) vh;
        String absolutePath = ((File) this.videoFiles.get(position)).getAbsolutePath();
        // Thumbnails are stored as .jpg files in the hidden .videoPic folder next to the video folder
        String thumbPath = "";
        if (absolutePath.endsWith(".dat")) {
            // For example, /x/video/a.dat becomes /x/.videoPic/a.jpg. replace changes every match,
            // so another ".dat" or "/video/" in the path is changed too.
            thumbPath = absolutePath.replace(".dat", ".jpg").replace("/video/", "/.videoPic/");
        } else {
            if (absolutePath.endsWith(".mp4")) {
                thumbPath = absolutePath.replace(".mp4", ".jpg").replace("/video/", "/.videoPic/");
            }
        }
        // Other extensions leave thumbPath empty, and such rows fall through to the stub image.
        File file = new File(thumbPath);
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            Context context = this.context;
            if (context == null) {
                throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            }
            com.bumptech.glide.Glide.with(context).load(uri).into(holder.thumbnail);
        } else {
            // Setting the stub explicitly keeps a recycled row from showing the previous video's
            // thumbnail.
            holder.thumbnail.setImageResource(R.mipmap.ic_stub);
        }
        // In select mode the checkbox shows and the overlay marks selected rows; deleteIcon is
        // always hidden.
        if (this.selectMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.overlay.setVisibility(this.selectedPositions.contains(Integer.valueOf(position)) ? View.VISIBLE : View.GONE);
            boolean checked = this.selectedPositions.contains(Integer.valueOf(position));
            holder.checkBox.setChecked(checked);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.overlay.setVisibility(View.GONE);
        }
        // Mode 0 on the checkbox always toggles, while mode 1 on the row toggles only in select
        // mode. The long press uses ItemLongClickListener mode 1, its video branch.
        holder.checkBox.setOnClickListener(new VideoItemClickListener(this, position, 0));
        holder.itemView.setOnClickListener(new VideoItemClickListener(this, position, 1));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(view);
    }
}

/*
 * Handles a tap for one bound position and picks its behaviour by mode. Mode 0 toggles a
 * PhotoAdapter selection. Mode 1 toggles the selection in select mode and otherwise opens the
 * photo in PhotoPlayer. Any other mode treats the target as a VideoPlayerHolder. The position is
 * fixed when the listener is built, so adapters create a new listener on each bind.
 */
package gallery.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.garrotix.wifi.wificam.activity.PhotoListActivity;
import com.garrotix.wifi.wificam.activity.PhotoPlayer;

import player.VideoPlayerHolder;

public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    public final RecyclerView.Adapter target;
    public final int position;

    public ItemClickListener(RecyclerView.Adapter adapter, int position, int mode) {
        this.mode = mode;
        this.target = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        int position = this.position;
        RecyclerView.Adapter target = this.target;
        // mode decides both the action and the class that target is cast to. A mode that does not
        // match the adapter's class throws ClassCastException.
        switch (mode) {
            case 0:
                ((PhotoAdapter) target).toggleSelection(position);
                return;
            case 1:
                PhotoAdapter adapter = (PhotoAdapter) target;
                if (!adapter.selectMode) {
                    DeleteListener deleteListener = adapter.photoListCallback;
                    // The callback is cast to PhotoListActivity, so only that activity can fill
                    // this role. When the callback is null, a tap outside select mode does
                    // nothing.
                    if (deleteListener != null) {
                        PhotoListActivity photoListActivity = (PhotoListActivity) deleteListener;
                        Intent intent = new Intent(photoListActivity, PhotoPlayer.class);
                        // The extras give the viewer the tapped file's path, its index and the
                        // full path list. photoFiles and photoPaths are both read at the same
                        // position.
                        intent.putExtra("showjpg", photoListActivity.photoFiles.get(position).getAbsolutePath());
                        intent.putExtra("selectedPhotoIndex", position);
                        intent.putStringArrayListExtra("photoList", photoListActivity.photoPaths);
                        photoListActivity.startActivity(intent);
                        return;
                    }
                    return;
                }
                adapter.toggleSelection(position);
                return;
            default:
                VideoPlayerHolder holder = (VideoPlayerHolder) target;
                int selectedIndex = holder.selectedIndex;
                StyledPlayerControlView controlView = holder.controlView;
                // Choosing the option that is already selected skips the call, but the dismiss
                // below still runs.
                if (position != selectedIndex) {
                    StyledPlayerControlView.b(controlView, holder.options[position]);
                }
                controlView.k.dismiss();
                return;
        }
    }
}

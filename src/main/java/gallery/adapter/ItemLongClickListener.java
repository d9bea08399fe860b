/*
 * Turns a long press on a photo row (mode 0) or a video row (any other mode) into the start of
 * multi-select. The activity behind the adapter's long-click callback enters selection mode, then
 * toggles the pressed position. Returning true consumes the press, so no click follows. With no
 * callback the method returns false.
 */
package gallery.adapter;

import android.view.View;

import com.garrotix.wifi.wificam.activity.PhotoListActivity;
import com.garrotix.wifi.wificam.activity.VideoListActivity;
import com.garrotix.wifi.wificam.base.BaseMediaListActivity;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final SelectableAdapter adapter;
    public final int position;

    public ItemLongClickListener(SelectableAdapter selectableAdapter, int position, int mode) {
        this.mode = mode;
        this.adapter = selectableAdapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        int mode = this.mode;
        int position = this.position;
        SelectableAdapter selectableAdapter = this.adapter;
        switch (mode) {
            case 0:
                PhotoLongClickCallback photoLongClickCallback = ((PhotoAdapter) selectableAdapter).photoLongClickCallback;
                if (photoLongClickCallback != null) {
                    BaseMediaListActivity photoActivity = (PhotoListActivity) photoLongClickCallback;
                    photoActivity.startSelectionMode();
                    // The toggle goes to the activity's own adapter field, not this.adapter. The
                    // two are the same object only if the activity holds this adapter.
                    photoActivity.adapter.toggleSelection(position);
                    return true;
                }
                return false;
            default:
                VideoLongClickCallback videoLongClickCallback = ((VideoAdapter) selectableAdapter).videoLongClickCallback;
                if (videoLongClickCallback != null) {
                    BaseMediaListActivity videoActivity = (VideoListActivity) videoLongClickCallback;
                    videoActivity.startSelectionMode();
                    videoActivity.adapter.toggleSelection(position);
                    return true;
                }
                return false;
        }
    }
}

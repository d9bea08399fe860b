/*
 * Handles a tap on a video row for one bound position. Mode 0 (the checkbox) toggles the
 * selection. Any other mode toggles in select mode and otherwise opens the video. The player
 * activity is chosen by the path at that position in VideoListActivity.mediaPaths: .mp4 files go
 * to VideoViewPlay and every other file to VideoActivity.
 */
package gallery.adapter;

import android.view.View;

import com.garrotix.wifi.wificam.activity.VideoActivity;
import com.garrotix.wifi.wificam.activity.VideoListActivity;
import com.garrotix.wifi.wificam.activity.VideoViewPlay;

public final class VideoItemClickListener implements View.OnClickListener {
    public final int mode;
    public final VideoAdapter adapter;
    public final int position;

    public VideoItemClickListener(VideoAdapter videoAdapter, int position, int mode) {
        this.mode = mode;
        this.adapter = videoAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        int position = this.position;
        VideoAdapter videoAdapter = this.adapter;
        switch (mode) {
            case 0:
                videoAdapter.toggleSelection(position);
                return;
            default:
                if (!videoAdapter.selectMode) {
                    VideoListCallback videoListCallback = videoAdapter.videoListCallback;
                    if (videoListCallback != null) {
                        // Because of this cast, only VideoListActivity can act as the callback.
                        VideoListActivity videoListActivity = (VideoListActivity) videoListCallback;
                        // The path is read from the activity's mediaPaths, not from the adapter's
                        // videoFiles, at the same position.
                        String path = (String) videoListActivity.mediaPaths.get(position);
                        if (path.endsWith(".mp4")) {
                            videoListActivity.openPlayer(VideoViewPlay.class, position);
                            return;
                        } else {
                            videoListActivity.openPlayer(VideoActivity.class, position);
                            return;
                        }
                    }
                    return;
                }
                videoAdapter.toggleSelection(position);
                return;
        }
    }
}

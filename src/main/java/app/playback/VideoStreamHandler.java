package app.playback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garrotix.wifi.wificam.activity.R;
import com.garrotix.wifi.wificam.activity.VideoActivity;

import java.lang.ref.WeakReference;

/**
 * The VideoActivity's UI handler. Message 0 carries the played second in arg1 and moves the time
 * bar and the current time; 1 (paused) shows the play image on the pause button, 2 (playing) the
 * pause image. Messages for a collected activity are dropped.
 */
public final class VideoStreamHandler extends Handler {
    public final WeakReference<VideoActivity> activityRef;

    public VideoStreamHandler(VideoActivity activity) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef.get() == null) return;
        switch (msg.what) {
            case 0:
                int seconds = msg.arg1;
                VideoActivity.timeBar.setProgress(seconds);
                VideoActivity.curTimeView.setText(String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60));
                break;
            case 1:
                VideoActivity.pauseButton.setImageResource(R.drawable.drawable_btn_play);
                break;
            case 2:
                VideoActivity.pauseButton.setImageResource(R.drawable.drawable_btn_pause);
                break;
        }
    }
}

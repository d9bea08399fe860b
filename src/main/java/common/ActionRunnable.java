package common;

import android.graphics.Bitmap;

import com.garrotix.wifi.utils.Camera;
import com.garrotix.wifi.wificam.activity.VideoActivity;

/** Background task whose {@code kind} selects what it does. Kind 23: VideoActivity's stream thread. */
public final class ActionRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public ActionRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 23:
                try {
                    stream((VideoActivity) owner);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Reads the open file's frames through Camera. While the player is paused (it opens paused)
     * the next frame shows and the thread waits, until a tap or the activity's end; playing, each
     * frame shows at its own time counted from seekTime and handler message 0 moves the time bar.
     * m_isRun set (pause, back) ends it.
     */
    private static void stream(VideoActivity player) throws InterruptedException {
        Bitmap frame = Camera.iCameraReadFrame();
        if (frame != null && player.m_isPaused) VideoActivity.surfaceView.showFrame(frame, player.matrix);
        while (player.m_isPaused && !player.m_isRun) {
            if (player.isDestroyed()) return;
            Thread.sleep(20);
        }
        if (player.m_isRun) return;
        player.videoStreamHandler.sendEmptyMessage(2);
        player.starttimemsec = System.currentTimeMillis() - (long) (player.seekTime * 1000);
        while (!player.m_isRun && !player.isDestroyed()) {
            if (frame == null) {
                // At the end the file opens again from its start and the player shows paused;
                // isRequiredSeek makes the next tap play from 00:00:00.
                Camera.iCameraOpenFile(player.m_videofile);
                player.isRequiredSeek = true;
                player.m_isPaused = true;
                player.videoStreamHandler.sendEmptyMessage(1);
                return;
            }
            long time = Camera.iCameraGetFrameTime();
            Thread.sleep(Math.max(0, player.starttimemsec + time - System.currentTimeMillis()));
            if (player.m_isRun) return;
            VideoActivity.surfaceView.showFrame(frame, player.matrix);
            player.curTime = time / 1000.0;
            player.videoStreamHandler.sendMessage(player.videoStreamHandler.obtainMessage(0, (int) player.curTime, 0));
            frame = Camera.iCameraReadFrame();
        }
    }
}

/*
 * Checks VideoActivity's playback of files recorded from the camera. It covers the timing texts
 * and seek bar set on opening, the stream thread playing to the end and pausing or resuming on
 * taps, the rotate flag kept in shared preferences, and closing on back. record makes each file by
 * running RecordHelper while Camera streams, open starts the player on that file, and the @After
 * hook ends the stream thread so no test leaves one running. Much of the player's state is static,
 * so the checks read VideoActivity fields directly.
 */
package com.garrotix.wifi.wificam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.media.RecordHelper;

import com.garrotix.wifi.utils.Camera;
import com.garrotix.wifi.wificam.view.SurfaceViews;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The last activity opened; stopThread ends its stream thread after each test.
     */
    private VideoActivity act;

    @After
    public void stopThread() throws InterruptedException {
        if (act != null && act.m_stream != null) {
            // The tests rely on a true m_isRun making the stream thread leave its loop within 5 s.
            act.m_isRun = true;
            act.m_stream.join(5000);
            assertFalse(act.m_stream.isAlive());
        }
    }

    /** Records the camera's frames as the live view does, till they span at least the given seconds. */
    private String record(double seconds) throws InterruptedException {
        RecordHelper recorder = new RecordHelper(app);
        recorder.start(null);
        Camera.iCameraConnect(null);
        // Polls every 20 ms for up to 10 s, reopening the growing file until it holds at least one
        // frame and spans the requested seconds; record(0) therefore needs just one frame.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            Camera.iCameraOpenFile(recorder.path);
            if (Camera.iCameraGetTotalFrame() > 0 && Camera.iCameraGetTotalTime() >= seconds) break;
        }
        // Recording stops before the camera disconnects; the main looper is then drained of tasks
        // posted along the way.
        recorder.stop();
        Camera.iCameraDisconnect();
        Camera.iCameraCloseFile();
        shadowOf(Looper.getMainLooper()).idle();
        return recorder.path;
    }

    /** SurfaceViews' last frame: Robolectric's surface gives no canvas, so nothing else shows it. */
    private static Object shown() {
        try {
            // The field is private, so reflection reads it from the static surface view.
            Field f = SurfaceViews.class.getDeclaredField("frame");
            f.setAccessible(true);
            return f.get(VideoActivity.surfaceView);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the player on entry 1 of a two-path list, as the video album does. */
    private VideoActivity open(String path) {
        Intent intent = new Intent(app, VideoActivity.class)
                .putStringArrayListExtra("m_filelist_videolist", new ArrayList<>(Arrays.asList("/none/first.dat", path)))
                .putExtra("m_filelist_cur", 1);
        act = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        return act;
    }

    private void tap() {
        // A single ACTION_DOWN anywhere toggles play and pause.
        act.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 400 × 20 ms = 8 s, idling the main looper each time so the stream
        // thread's handler messages are applied.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static int image(ImageView view) {
        // The resource id the shown drawable was created from, used to compare button icons.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsRecordedFileToItsEnd() throws InterruptedException {
        String path = record(1);
        open(path);
        // Whole seconds of the opened file; the cast drops any fraction, so 1.4 s gives 1.
        int total = (int) Camera.iCameraGetTotalTime();
        assertEquals(path, act.m_videofile);
        // The left label reads a slash and the total, for example "/00:00:01".
        assertEquals(String.format("/00:00:%02d", total), VideoActivity.leftTimeView.getText().toString());
        assertEquals("00:00:00", VideoActivity.curTimeView.getText().toString());
        assertEquals(total, VideoActivity.timeBar.getMax());
        // Opened paused, the first frame shows; playing, the stream thread shows the rest.
        await(() -> shown() != null);
        Object first = shown();
        tap();
        // At the end the player waits, paused, to restart.
        await(() -> act.isRequiredSeek && !act.m_stream.isAlive());
        assertNotSame(first, shown());
        // At the end the bar and clock stop at the total, and the button offers play.
        assertEquals(total, VideoActivity.timeBar.getProgress());
        assertEquals(String.format("00:00:%02d", total), VideoActivity.curTimeView.getText().toString());
        assertEquals(R.drawable.drawable_btn_play, image(VideoActivity.pauseButton));
        // Message 0 formats any second count as hh:mm:ss.
        act.videoStreamHandler.sendMessage(act.videoStreamHandler.obtainMessage(0, 3725, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01:02:05", VideoActivity.curTimeView.getText().toString());
        // The next tap plays again from the start.
        tap();
        assertEquals("00:00:00", VideoActivity.curTimeView.getText().toString());
        assertEquals(0, VideoActivity.timeBar.getProgress());
        // Playback really restarts: time passes half a second again.
        await(() -> act.curTime > 0.5);
    }

    @Test
    public void tapPausesAndResumesThroughHandler() throws InterruptedException {
        open(record(2));
        tap();
        // Playing shows the pause icon, and time moves on.
        await(() -> image(VideoActivity.pauseButton) == R.drawable.drawable_btn_pause && act.curTime > 0.3);
        tap();
        // Pausing ends the stream thread rather than blocking it.
        act.m_stream.join(5000);
        assertFalse(act.m_stream.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.m_isPaused);
        assertEquals(R.drawable.drawable_btn_play, image(VideoActivity.pauseButton));
        double paused = act.curTime;
        tap();
        assertFalse(act.m_isPaused);
        // Resuming starts a new thread, and the pause icon returns.
        await(() -> image(VideoActivity.pauseButton) == R.drawable.drawable_btn_pause && act.curTime != paused);
        // Resumed where it stopped, not from the start.
        assertTrue(act.curTime > paused);
    }

    @Test
    public void rotateFlagIsSavedAndAppliedOnNextOpening() throws InterruptedException {
        String path = record(0);
        open(path).rotateButton.performClick();
        // One click stores angle 1 under the writeVideoPlayRotateCfg preferences and switches the
        // icon.
        assertEquals(1, app.getSharedPreferences("writeVideoPlayRotateCfg", 0).getInt("angle", 0));
        assertEquals(R.mipmap.zone_rotate_180_down, image(act.rotateButton));
        // Ends the first player's thread before open replaces act.
        stopThread();
        open(path);
        float[] p = {1, 0};
        act.matrix.mapPoints(p);
        // The matrix maps x = 1 to x = -1, as a half turn does.
        assertEquals(-1, p[0], 1e-5);
        assertEquals(R.mipmap.zone_rotate_180_down, image(act.rotateButton));
        act.rotateButton.performClick();
        // A second click clears the flag to 0 and restores the icon.
        assertEquals(0, app.getSharedPreferences("writeVideoPlayRotateCfg", 0).getInt("angle", -1));
        assertEquals(R.mipmap.zone_rotate_180, image(act.rotateButton));
        // The stored value is a flag: 180 is not 1, so no rotation.
        stopThread();
        app.getSharedPreferences("writeVideoPlayRotateCfg", 0).edit().putInt("angle", 180).commit();
        open(path);
        assertTrue(act.matrix.isIdentity());
    }

    @Test
    public void backArrowAndBackKeyCloseFileAndFinish() throws InterruptedException {
        String path = record(0);
        open(path);
        for (int i = 0; i < act.toolbar.getChildCount(); i++) {
            // The toolbar's navigation arrow is an ImageButton child, so this clicks it without
            // needing its id.
            if (act.toolbar.getChildAt(i) instanceof ImageButton) act.toolbar.getChildAt(i).performClick();
        }
        assertTrue(act.isFinishing());
        assertFalse(act.m_stream.isAlive());
        // Finishing closes the file in Camera, so its frame count reads 0 again.
        assertEquals(0, Camera.iCameraGetTotalFrame());
        open(path);
        assertTrue(Camera.iCameraGetTotalFrame() > 0);
        act.onBackPressed();
        assertTrue(act.isFinishing());
        assertFalse(act.m_stream.isAlive());
        assertEquals(0, Camera.iCameraGetTotalFrame());
    }

    @Test
    public void missingFileKeepsDefaults() {
        open("/none/missing.dat");
        // With nothing to play, there is no stream thread, and the labels and the bar's maximum of
        // 100 keep their defaults.
        assertNull(act.m_stream);
        assertEquals("/00:00:00", VideoActivity.leftTimeView.getText().toString());
        assertEquals("00:00:00", VideoActivity.curTimeView.getText().toString());
        assertEquals(100, VideoActivity.timeBar.getMax());
    }
}

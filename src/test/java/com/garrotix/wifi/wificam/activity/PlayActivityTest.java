/*
 * Drives PlayActivity under Robolectric with native graphics. It checks that live frames reach the
 * screen shaped to the display, that the photo, burst and countdown buttons save photos the album
 * then lists, that recording leaves a .dat file with a thumbnail, and that the rudder handles and
 * drawn paths move. Each test gets a freshly set-up activity from open and tears it down in close.
 * Timing rests on the paused main looper: idle runs what is due, ms moves its clock on, and await
 * polls in real time for work done on other threads, such as the frame processor.
 */
package com.garrotix.wifi.wificam.activity;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.TextView;

import app.filter.FileHelper;
import app.filter.FrameProcessor;
import app.main.AdCallback;
import app.main.NetworkAvailabilityCallback;

import com.garrotix.wifi.utils.Camera;
import com.garrotix.wifi.wificam.view.rudder.Rudder;
import com.unad.sdk.UNADFeedAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import util.PhotoStorage;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayActivityTest {
    /**
     * Kept so tests can pause and resume the activity, and so close can run the rest of its
     * lifecycle.
     */
    private ActivityController<PlayActivity> controller;
    private PlayActivity a;

    @Before
    public void open() {
        // setup runs create, start and resume, so frames are already flowing when a test begins.
        controller = Robolectric.buildActivity(PlayActivity.class).setup();
        a = controller.get();
    }

    @After
    public void close() {
        // Pausing first ends the frame thread and any recording before the activity is destroyed.
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void ms(long ms) {
        // Advances the looper's fake clock and runs every delayed task that falls due; no real
        // time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to 10 s of wall time, running due main-looper tasks between
        // polls so results posted from worker threads get delivered; the final assert fails the
        // test on timeout.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; idle()) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits for the next frame that reaches the screen of p. */
    private static Bitmap frame(PlayActivity p) throws InterruptedException {
        // Clearing first means a frame shown before the call cannot satisfy the wait.
        p.currentFrame = null;
        await(() -> p.currentFrame != null);
        return p.currentFrame;
    }

    private String[] photos() {
        // File names in the photo directory; the counts in the tests assume it starts empty.
        return new PhotoStorage(a).directory.list();
    }

    private boolean shows(int res) {
        // Compares constant states, since each getDrawable call returns a new Drawable object,
        // while drawables from the same resource share their state.
        return a.loadingImage.getDrawable().getConstantState() == a.getDrawable(res).getConstantState();
    }

    @Test
    public void liveFramesFillTheScreenUntilLeft() throws Exception {
        Bitmap f = frame(a);
        DisplayMetrics m = a.getResources().getDisplayMetrics();
        // Frames are cropped to the display's aspect ratio, so the two width/height ratios agree
        // to within 0.02.
        assertEquals((float) m.widthPixels / m.heightPixels, (float) f.getWidth() / f.getHeight(), 0.02);
        // The very bitmap that was delivered is what the ImageView draws, not a copy.
        assertSame(f, ((BitmapDrawable) a.frameView.getDrawable()).getBitmap());
        controller.pause();
        // Pausing ends the processor's thread; joining keeps the check below from racing it.
        a.frameProcessor.thread.join(5000);
        assertFalse(a.frameProcessor.thread.isAlive());
        idle(); // frames handed over before the thread ended
        a.currentFrame = null;
        // With the thread gone, no further frame may arrive, so currentFrame stays null.
        idle();
        assertNull(a.currentFrame);
        controller.resume();
        // Resuming starts a new producer, which delivers frames again.
        frame(a);
    }

    @Test
    public void photoAndBurstCountdownSavePhotosTheAlbumLists() throws Exception {
        frame(a);
        a.photoButton.performClick();
        assertEquals(VISIBLE, a.overlayView.getVisibility());
        // The overlay is a brief flash, gone within 200 ms.
        ms(200);
        assertEquals(INVISIBLE, a.overlayView.getVisibility());
        a.findViewById(R.id.burstButton).performClick();
        // Three seconds of fake time let the burst countdown run out and capturing end.
        ms(3000);
        assertFalse(a.capturing);
        // The two captures together leave two files.
        assertEquals(2, photos().length);
        PhotoListActivity album = Robolectric.buildActivity(PhotoListActivity.class).setup().get();
        HashSet<String> listed = new HashSet<>();
        for (String p : album.photoPaths) listed.add(new File(p).getName());
        // The album lists exactly the saved files, compared by file name only.
        assertEquals(new HashSet<>(Arrays.asList(photos())), listed);
    }

    @Test
    public void countdownStepsThreeTwoOneThenCapture() throws Exception {
        frame(a);
        // The device reports its auto photo to the listener as snap state 1.
        List<Object> snaps = new ArrayList<>();
        Camera.NativeListener live = Camera.nativeListener;
        // The proxy records each snap-state argument and then forwards every call to the real
        // listener, so the device behaves as usual.
        Camera.nativeListener = (Camera.NativeListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Camera.NativeListener.class}, (proxy, m, args) -> {
                    if (m.getName().equals("IWiFiSnapState")) snaps.add(args[0]);
                    return m.invoke(live, args);
                });
        // The field is static and so outlives earlier tests; zeroing it lets the check below show
        // that this capture set it.
        PlayActivity.lastCaptureTime = 0;
        a.findViewById(R.id.photoCountdownButton).performClick();
        a.findViewById(R.id.burstButton).performClick(); // ignored: one countdown at a time
        assertTrue(a.capturing);
        assertEquals(VISIBLE, a.loadingImage.getVisibility());
        // The countdown shows 3 at once, and each second steps the image down.
        assertTrue(shows(R.mipmap.loading3));
        ms(1000);
        assertTrue(shows(R.mipmap.loading2));
        assertEquals(2, a.countdown);
        ms(1000);
        assertTrue(shows(R.mipmap.loading1));
        // Until the third second ends, nothing has been taken.
        assertEquals(0, photos().length);
        assertTrue(snaps.isEmpty());
        ms(1000);
        // Exactly one snap arrives three seconds after the click; the ignored burst click added
        // none.
        assertEquals(Arrays.asList(1), snaps);
        assertEquals(INVISIBLE, a.loadingImage.getVisibility());
        // While hidden, the image is reset to 3, ready for the next countdown.
        assertTrue(shows(R.mipmap.loading3));
        assertEquals(0, a.countdown);
        assertFalse(a.capturing);
        assertTrue(PlayActivity.lastCaptureTime > 0);
        assertEquals(1, photos().length);
        // A further 3 s shows no late or repeated capture.
        ms(3000);
        assertEquals(1, photos().length);
    }

    @Test
    public void recordingLeavesDatAndThumbnail() throws Exception {
        frame(a);
        a.videoButton.performClick();
        // Recording starts at once on the click, into the path the helper picked.
        assertTrue(a.recordHelper.running);
        File dat = new File(a.recordHelper.path);
        await(() -> dat.length() > 4); // a frame is in
        ms(1700);
        // Ticks are half a second long, so 1700 ms of fake time reaches elapsed second 1.
        assertEquals("00:01", a.timeText.getText().toString());
        assertEquals(VISIBLE, a.recordIndicator.getVisibility());
        a.videoButton.performClick();
        assertFalse(a.recordHelper.running);
        assertEquals(new FileHelper(a).videoDirectory, dat.getParentFile());
        assertTrue(dat.getName().endsWith(".dat") && dat.length() > 4);
        // The thumbnail sits in the sibling .videoPic folder under the same base name, as a .jpg.
        assertTrue(new File(dat.getPath().replace("/video/", "/.videoPic/").replace(".dat", ".jpg")).length() > 0);
        a.findViewById(R.id.recordCountdownButton).performClick();
        // The record countdown takes 3 s, after which recording runs and capturing has ended.
        ms(3000);
        assertTrue(a.recordHelper.running);
        assertFalse(a.capturing);
        controller.pause(); // leaving stops the recording
        assertFalse(a.recordHelper.running);
    }

    @Test
    public void elapsedTextCountsHalfSecondTicks() {
        TextView t = a.timeText;
        // elapsedTask first adds one tick, so 123 becomes 124 half-seconds, which is 62 s, shown
        // as 01:02; on that even tick the indicator is hidden.
        a.tickCount = 123;
        a.elapsedTask.run();
        assertEquals("01:02", t.getText().toString());
        assertEquals(INVISIBLE, a.recordIndicator.getVisibility());
        // The task re-posts itself every 500 ms: one more tick makes 125, still 62 whole seconds,
        // and on this odd tick the indicator is visible.
        ms(500);
        assertEquals(125, a.tickCount);
        assertEquals("01:02", t.getText().toString());
        assertEquals(VISIBLE, a.recordIndicator.getVisibility());
    }

    private void drag(Rudder r, int[]... points) {
        for (int i = 0; i < points.length; i++) {
            // The first point is a press, the last a release and those between are moves; callers
            // repeat the final point so the release lands where the drag ended.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            r.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, points[i][0], points[i][1], 0));
        }
    }

    @Test
    public void rudderHandlesReturnAndPathPlaysBack() {
        Rudder r = a.rudder;
        Point dir = r.getDirDefaultPosition(), acc = r.getAccDefaultPosition();
        // A press on the direction handle's default spot, then a move, drags that handle with the
        // finger.
        r.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, dir.x, dir.y, 0));
        r.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, dir.x - 30, dir.y + 20, 0));
        assertEquals(dir.x - 30, r.dirHandle.x);
        assertTrue(a.rudderActive);
        r.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, dir.x - 30, dir.y + 20, 0));
        idle();
        // On release the handle springs back to its default once the main looper runs.
        assertEquals(dir, new Point(r.dirHandle.x, r.dirHandle.y));
        drag(r, new int[]{acc.x, acc.y}, new int[]{acc.x + 10, acc.y - 30}, new int[]{acc.x + 10, acc.y - 30});
        assertEquals(acc.y - 30, r.accHandle.y);
        idle();
        // The accelerator handle returns to its default x, but to getAccCenterY rather than its
        // default y.
        assertEquals(new Point(acc.x, r.getAccCenterY()), new Point(r.accHandle.x, r.accHandle.y));
        // rudderActive is off once both handles are released.
        assertFalse(a.rudderActive);

        int x = r.getWidth() / 2;
        // A drag starting away from both handles, at the top middle, draws a path: 150 down, then
        // 50 right.
        drag(r, new int[]{x, 0}, new int[]{x, 150}, new int[]{x + 50, 150}, new int[]{x + 50, 150});
        // The animator is created by a posted task, so tasks run one at a time until it exists and
        // before it starts running.
        while (a.pathAnimator == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(VISIBLE, a.hintView.getVisibility());
        // The expected duration is the path length, 150 + 50 = 200, divided by 8, which is 25 ms.
        assertEquals(200 / 8, a.pathAnimator.getDuration());
        idle(); // Robolectric's choreographer moves the clock on through the animation
        assertEquals(INVISIBLE, a.hintView.getVisibility());
        // After playback the hint hides and the direction handle rests at the path's last point.
        assertEquals(new Point(x + 50, 150), new Point(r.dirHandle.x, r.dirHandle.y));
    }

    @Test
    public void albumHubOpensAlbumsAndItsAdContainerFollowsTheAd() {
        a.findViewById(R.id.albumButton).performClick();
        assertEquals(PlayBackActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.musicButton).performClick();
        assertEquals(MusicActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The field is static, so it is set before the activity is built.
        NetworkAvailabilityCallback.probeHost = "127.0.0.1";
        PlayBackActivity p = Robolectric.buildActivity(PlayBackActivity.class).setup().get();
        idle();
        // With no ad loaded, the container is empty and hidden.
        assertEquals(0, p.adContainer.getChildCount());
        assertEquals(INVISIBLE, p.adContainer.getVisibility());
        p.findViewById(R.id.photoAlbumButton).performClick();
        assertEquals(PhotoListActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        p.findViewById(R.id.videoAlbumButton).performClick();
        assertEquals(VideoListActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        // A loaded ad view is added to the container and shows it; closing the ad removes the view
        // and hides the container again.
        AdCallback ad = new AdCallback(p, 1);
        ad.onAdLoaded(new UNADFeedAdView(p));
        idle();
        assertEquals(VISIBLE, p.adContainer.getVisibility());
        assertEquals(1, p.adContainer.getChildCount());
        ad.onAdClose();
        idle();
        assertEquals(INVISIBLE, p.adContainer.getVisibility());
        assertEquals(0, p.adContainer.getChildCount());
    }

    @Test
    public void frameProcessorCropsZoomsAndKeepsEightFrames() throws Exception {
        // The activity is created but not resumed; the processor below delivers into b, which
        // frame(b) then reads.
        ActivityController<PlayActivity> other = Robolectric.buildActivity(PlayActivity.class).create();
        PlayActivity b = other.get();
        FrameProcessor fp = new FrameProcessor(b, b);
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        // Eight queued frames are all kept.
        for (int i = 0; i < 8; i++) fp.addFrame(frame);
        assertEquals(8, fp.frames.size());
        Bitmap last = frame.copy(Bitmap.Config.ARGB_8888, false);
        fp.addFrame(last);
        // A ninth frame drops the backlog and keeps only the newest.
        assertEquals(Arrays.asList(last), fp.frames);
        fp.frames.clear();

        // Blue bands above and below what a 16:9 view shows, green in the centre window of zoom 2.
        Canvas c = new Canvas(frame);
        c.drawColor(Color.BLUE);
        // Red covers rows 60 to 420: a 640-wide 16:9 crop is 360 high, centred in the 480 rows.
        c.clipRect(0, 60, 640, 420);
        c.drawColor(Color.RED);
        // Green is the central 320×180 window, half the 16:9 crop, which is what zoom 2 selects.
        c.clipRect(160, 150, 480, 330);
        c.drawColor(Color.GREEN);
        fp.viewWidth = 1920;
        fp.viewHeight = 1080;
        Thread t = new Thread(fp);
        t.start();
        try {
            fp.addFrame(frame);
            Bitmap out = frame(b);
            // For a 16:9 view the 640×480 source is cut to 640×360, and its corner is red, so the
            // blue bands are gone.
            assertEquals(640, out.getWidth());
            assertEquals(360, out.getHeight());
            assertEquals(Color.RED, out.getPixel(5, 5));
            fp.zoom = 2;
            fp.addFrame(frame);
            out = frame(b);
            assertEquals(640, out.getWidth());
            assertEquals(360, out.getHeight());
            // Zoom 2 scales the 320×180 window up to the same 640×360, so even the far corners are
            // green.
            assertEquals(Color.GREEN, out.getPixel(5, 5));
            assertEquals(Color.GREEN, out.getPixel(634, 354));
            fp.zoom = 1;
            fp.viewWidth = 1080;
            fp.viewHeight = 1920;
            fp.addFrame(frame);
            out = frame(b);
            // A portrait 9:16 view keeps the full 480 height and a width of 480×9/16 = 270.
            assertEquals(270, out.getWidth());
            assertEquals(480, out.getHeight());
        } finally {
            // Clearing running lets the processor's loop end; the join waits for it.
            fp.running = false;
            t.join(5000);
            other.destroy();
        }
        assertFalse(t.isAlive());
    }
}

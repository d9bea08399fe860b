/*
 * Tests the photo viewer, PhotoPlayer, with real JPEGs whose widths tell them apart, fed the
 * intent extras the album sends. Gestures go either through the activity's onTouchEvent or
 * straight to a PhotoPlayerGestureListener. The cases are paging and the bars' toggle, subsampling
 * of large images, fling limits, zoom clamping, rotation kept in shared preferences, sharing, and
 * deletion after confirmation. FilterActivityTest reuses photo() and open().
 */
package com.garrotix.wifi.wificam.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.main.PhotoPlayerGestureListener;
import dialogs.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import util.PhotoStorage;

/** The photo viewer on a 400x800 px screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-mdpi")
public class PhotoPlayerTest {

    /**
     * Writes a blank JPEG of the given size into the album folder and returns its path. The pixel
     * size is what later assertions check.
     */
    static String photo(String name, int width, int height) throws Exception {
        File file = new File(new PhotoStorage(RuntimeEnvironment.getApplication()).directory, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** Opens the viewer as the album does: the list and the index of the chosen photo. */
    static PhotoPlayer open(ArrayList<String> list, int index) {
        // The three extras mirror what the album sends on a tap, as PhotoAlbumTest checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPlayer.class)
                .putExtra("showjpg", list.get(index)).putStringArrayListExtra("photoList", list)
                .putExtra("selectedPhotoIndex", index);
        // setup() runs create, start and resume, so the chosen photo is already loaded on return.
        return Robolectric.buildActivity(PhotoPlayer.class, intent).setup().get();
    }

    static ArrayList<String> photos(int count) throws Exception {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Photo i is 200 + i px wide, so a shown width of 201 means index 1.
            list.add(photo("p" + i + ".jpg", 200 + i, 100));
        }
        return list;
    }

    /**
     * Assumes the view holds a BitmapDrawable.
     */
    static Bitmap shown(PhotoPlayer player) {
        return ((BitmapDrawable) player.photoView.getDrawable()).getBitmap();
    }

    static MotionEvent at(float x) {
        // These events feed onFling directly and need only an x. The y is fixed at 300, so the
        // motion between any two of them is horizontal.
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 300, 0);
    }

    static void tap(PhotoPlayer player) {
        // A down and an up 50 ms apart at one point form a single tap.
        long t = SystemClock.uptimeMillis();
        player.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        player.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200, 300, 0));
        // Idling 1 ms past the double-tap timeout lets the tap be confirmed as single instead of
        // waiting for a second one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 1));
    }

    /** One finger down, then two, span px apart about (200, 400). */
    static MotionEvent pinch(int action, float span) {
        // ACTION_DOWN carries one pointer and later events carry two.
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            (ids[i] = new MotionEvent.PointerProperties()).id = i;
            (at[i] = new MotionEvent.PointerCoords()).x = 200;
            // The pointers sit span/2 above and below y = 400: with span 400 they are at y 200 and
            // 600.
            at[i].y = 400 + (i - 0.5f) * span;
        }
        long t = SystemClock.uptimeMillis();
        // The pointer-array form of obtain. The two 1s are the x and y precision, and the
        // remaining zeros cover meta state, buttons, device, edges, source and flags.
        return MotionEvent.obtain(t, t, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void showsPagesAndTogglesTheBars() throws Exception {
        PhotoPlayer player = open(photos(3), 0);
        // The title counts from 1, so index 0 of 3 shows "1 of 3".
        assertEquals("1 of 3", player.titleView.getText().toString());
        assertEquals(200, shown(player).getWidth());
        // A leftward swipe through the activity's own touch handling shows the next photo.
        long t = SystemClock.uptimeMillis();
        player.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        player.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 300, 0));
        player.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 300, 0));
        assertEquals("2 of 3", player.titleView.getText().toString());
        assertEquals(201, shown(player).getWidth());
        // A tap (no second one within the double-tap time) fades the bars out; at the fade's end they
        // are hidden. The next tap brings them back.
        tap(player);
        // The bitwise and equals GONE only when both bars are GONE. VISIBLE is 0 and INVISIBLE is
        // 4, so any other state gives 0.
        assertEquals(View.GONE, player.topBar.getVisibility() & player.bottomBar.getVisibility());
        tap(player);
        assertEquals(View.VISIBLE, player.topBar.getVisibility());
        assertEquals(View.VISIBLE, player.bottomBar.getVisibility());
    }

    @Test
    public void sampleSizeFitsTheLimitingSide() throws Exception {
        ArrayList<String> list = new ArrayList<>();
        list.add(photo("wide.jpg", 1600, 900));   // wider than the screen's ratio: 1600/400 = 4
        list.add(photo("tall.jpg", 300, 3200));   // taller: 3200/800 = 4
        PhotoPlayer player = open(list, 0);
        assertEquals(400, shown(player).getWidth());
        // Setting imagePath and calling loadPhoto reloads the photo without opening a new
        // activity.
        player.imagePath = list.get(1);
        player.loadPhoto();
        // The same sample size of 4 on the tall photo gives 300 / 4 = 75 px wide and 3200 / 4 =
        // 800 px high.
        assertEquals(75, shown(player).getWidth());
        assertEquals(800, shown(player).getHeight());
    }

    @Test
    public void flingNeedsAHorizontalFastLongSwipeAndStopsAtTheEnds() throws Exception {
        PhotoPlayer player = open(photos(2), 0);
        // Calling onFling directly skips the detector, so distance and velocity are exactly as
        // given.
        PhotoPlayerGestureListener gestures = new PhotoPlayerGestureListener(player);
        assertFalse(gestures.onFling(at(200), at(100), -500, 0));     // 100 px is not over 100
        assertFalse(gestures.onFling(at(200), at(50), -100, 0));      // 100 px/s is not over 100
        // Action 2 is ACTION_MOVE; the end point (50, 500) is 150 px across against 200 px down.
        assertFalse(gestures.onFling(at(200), MotionEvent.obtain(0, 0, 2, 50, 500, 0), -500, 0)); // mostly vertical
        // None of the three rejected flings paged.
        assertEquals(0, player.currentIndex);
        assertTrue(gestures.onFling(at(100), at(250), 500, 0));       // rightward at the first
        // Paging past either end shows a toast, yet the fling still counts as handled.
        assertEquals("First image", ShadowToast.getTextOfLatestToast());
        assertTrue(gestures.onFling(at(250), at(100), -500, 0));
        assertEquals(1, player.currentIndex);
        assertTrue(gestures.onFling(at(250), at(100), -500, 0));      // leftward at the last
        assertEquals("Last image", ShadowToast.getTextOfLatestToast());
        assertEquals(1, player.currentIndex);
        player.scale = 1.5f;                                          // zoomed in: no paging
        assertFalse(gestures.onFling(at(100), at(250), 500, 0));
        assertEquals(1, player.currentIndex);
    }

    @Test
    public void zoomIsClampedBetweenHalfAndThree() throws Exception {
        PhotoPlayer player = open(photos(1), 0);
        // A two-finger pinch through the activity's touch handling; the scale follows the span.
        player.onTouchEvent(pinch(MotionEvent.ACTION_DOWN, 0));
        // OR-ing 0x100 puts pointer index 1 into the action's index bits, marking the second
        // finger as the one that went down.
        player.onTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | 0x100, 400)); // second finger
        player.onTouchEvent(pinch(MotionEvent.ACTION_MOVE, 500));    // past the slop: the pinch begins
        player.onTouchEvent(pinch(MotionEvent.ACTION_MOVE, 2000));   // x4 -> 3
        // The scale is set on both axes; Y is checked here and X below.
        assertEquals(3f, player.photoView.getScaleY(), 0.001f);
        player.onTouchEvent(pinch(MotionEvent.ACTION_MOVE, 300));    // 3 x 0.15 -> 0.5
        // 300 / 2000 = 0.15 and 3 x 0.15 = 0.45, which is under the floor, so the clamp gives 0.5.
        assertEquals(0.5f, player.photoView.getScaleX(), 0.001f);
    }

    @Test
    public void rotationIsSavedAndAppliedOnTheNextOpening() throws Exception {
        ArrayList<String> list = photos(1);
        PhotoPlayer player = open(list, 0);
        player.rotateButton.performClick();
        // One click stores angle 1 in writePhotoPlayCfg.
        assertEquals(1, player.getSharedPreferences("writePhotoPlayCfg", Context.MODE_PRIVATE).getInt("angle", -1));
        PhotoPlayer upsideDown = open(list, 0);
        // On the next opening, the stored angle 1 shows as a rotation of 180 degrees.
        assertEquals(180f, upsideDown.photoView.getRotation(), 0f);
        // Turning it back leaves no rotation under the animation that ends upright.
        upsideDown.rotateButton.performClick();
        assertEquals(0f, upsideDown.photoView.getRotation(), 0f);
        // A fresh opening also shows 0, so the click stored the upright angle again.
        assertEquals(0f, open(list, 0).photoView.getRotation(), 0f);
    }

    @Test
    public void shareSendsThePhotoThroughTheFileProvider() throws Exception {
        // Index 1 is opened, so the shared URI must name p1.jpg and not the first photo.
        PhotoPlayer player = open(photos(2), 1);
        player.shareButton.performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.garrotix.wifi.wificam.activity.fileprovider", uri.getAuthority());
        // The path ends in the photo folder and the file name, so the provider serves files from
        // that folder.
        assertTrue(uri.getPath().endsWith("/photo/p1.jpg"));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void deleteAfterConfirmShowsTheNextPhotoOrCloses() throws Exception {
        ArrayList<String> list = photos(3);
        File last = new File(list.get(2));
        // Opens the last photo, index 2 of 3, so nothing follows it.
        PhotoPlayer player = open(list, 2);
        player.deleteButton.performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete", dialog.titleView.getText().toString());
        assertEquals("Are you sure you want to delete this photo?", dialog.messageView.getText().toString());
        // Only the confirm button deletes; after it the file is gone and the dialog is closed.
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertFalse(last.exists() || dialog.isShowing());
        // With no photo after the deleted one, the viewer shows p1, 201 px wide, now titled 2 of
        // 2.
        assertEquals("2 of 2", player.titleView.getText().toString());
        assertEquals(201, shown(player).getWidth());

        // Deleting the only photo leaves nothing to show, so the viewer finishes.
        PhotoPlayer only = open(photos(1), 0);
        only.deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(only.isFinishing());
    }
}

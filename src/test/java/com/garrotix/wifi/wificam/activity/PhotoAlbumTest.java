/*
 * Tests the photo album screen, PhotoListActivity, under Robolectric against real files in the
 * PhotoStorage folder. It covers listing by image extension, tapping to open the viewer,
 * long-press selection with toggles, select all and cancel, deleting a first-and-last selection,
 * and sharing one or several photos. Helpers make empty files, fetch row holders once the main
 * looper has run, click views by id and read the title. start() creates the files before the
 * activity is built, so its first listing already sees them.
 */
package com.garrotix.wifi.wificam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import gallery.adapter.PhotoViewHolder;
import util.PhotoStorage;

@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest {
    /**
     * Makes an empty file and the folders above it. The album lists such files, so content is not
     * needed.
     */
    static File file(File dir, String name) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        new FileOutputStream(f).close();
        return f;
    }

    /**
     * Idling the main looper first lets the RecyclerView finish pending layout; before that, the
     * holder lookup can return null.
     */
    static RecyclerView.ViewHolder row(android.app.Activity a, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position);
    }

    static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** FileProvider caches the first roots it reads; each Robolectric test has folders of its own. */
    static void freshFileProvider() throws Exception {
        // Reads a private static field by reflection. The clear has to happen before the test's
        // first FileProvider URI is made.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static String title(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.titleText)).getText().toString();
    }

    /**
     * Looked up on each call, so the folder is the one under the current test's application.
     */
    private File dir() {
        return new PhotoStorage(RuntimeEnvironment.getApplication()).directory;
    }

    private PhotoListActivity start(String... names) throws Exception {
        for (String n : names) file(dir(), n);
        return Robolectric.buildActivity(PhotoListActivity.class).setup().get();
    }

    @Test
    public void listsImagesOfAnyCaseAndTapOpensPlayer() throws Exception {
        // The controller is kept so the activity can be paused and resumed after the files are
        // added.
        ActivityController<PhotoListActivity> c = Robolectric.buildActivity(PhotoListActivity.class).setup();
        PhotoListActivity a = c.get();
        // The folder starts empty, so the empty view shows.
        assertEquals(View.VISIBLE, a.findViewById(R.id.emptyView).getVisibility());
        // Extensions match in any case. The gif and txt files are left out, and the directory
        // named e.jpg is skipped.
        for (String n : new String[]{"a.jpg", "B.PNG", "c.Bmp", "d.gif", "f.txt"}) file(dir(), n);
        new File(dir(), "e.jpg").mkdirs();
        // The folder is read again on resume, which picks up the new files.
        c.pause().resume();
        HashSet<String> names = new HashSet<>();
        for (String p : a.photoPaths) names.add(new File(p).getName());
        // Compared as a set, because the listing order is not asserted here.
        assertEquals(new HashSet<>(Arrays.asList("a.jpg", "B.PNG", "c.Bmp")), names);
        assertEquals(View.GONE, a.findViewById(R.id.emptyView).getVisibility());

        row(a, 2).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoPlayer.class.getName(), next.getComponent().getClassName());
        // The path, the index and the whole list in the extras all come from photoPaths at
        // position 2.
        assertEquals(a.photoPaths.get(2), next.getStringExtra("showjpg"));
        assertEquals(2, next.getIntExtra("selectedPhotoIndex", -1));
        assertEquals(a.photoPaths, next.getStringArrayListExtra("photoList"));
    }

    @Test
    public void longPressSelectsTapsToggleSelectAllAndCancelClears() throws Exception {
        PhotoListActivity a = start("p0.jpg", "p1.jpg", "p2.jpg");
        // A long press enters select mode and selects the pressed row.
        row(a, 1).itemView.performLongClick();
        assertTrue(a.adapter.selectMode);
        assertEquals(new HashSet<>(Arrays.asList(1)), a.adapter.selectedPositions);
        assertEquals("1 selected", title(a));
        PhotoViewHolder r0 = (PhotoViewHolder) row(a, 0), r1 = (PhotoViewHolder) row(a, 1);
        assertEquals(View.VISIBLE, r0.checkBox.getVisibility());
        // In select mode every row shows its checkbox, but the overlay shows only on selected
        // rows.
        assertEquals(View.GONE, r0.overlay.getVisibility());
        assertEquals(View.VISIBLE, r1.overlay.getVisibility());
        assertTrue(r1.checkBox.isChecked());

        // While selecting, a tap toggles the row instead of opening the viewer; the null next
        // activity below confirms this.
        r0.itemView.performClick();
        assertEquals(new HashSet<>(Arrays.asList(0, 1)), a.adapter.selectedPositions);
        ((PhotoViewHolder) row(a, 1)).checkBox.performClick();
        assertEquals(new HashSet<>(Arrays.asList(0)), a.adapter.selectedPositions);
        assertEquals("1 selected", title(a));
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        click(a, R.id.selectAllButton);
        assertEquals(new HashSet<>(Arrays.asList(0, 1, 2)), a.adapter.selectedPositions);
        assertEquals("3 selected", title(a));

        // Here selectButton cancels: it leaves select mode, clears the selection and restores the
        // title.
        click(a, R.id.selectButton);
        assertFalse(a.adapter.selectMode);
        assertTrue(a.adapter.selectedPositions.isEmpty());
        assertEquals("Photo Album", title(a));
        assertEquals(View.GONE, ((PhotoViewHolder) row(a, 0)).checkBox.getVisibility());
    }

    @Test
    public void deleteRemovesSelectedFromHighestIndexDown() throws Exception {
        PhotoListActivity a = start("p0.jpg", "p1.jpg", "p2.jpg", "p3.jpg");
        ArrayList<File> before = new ArrayList<>(a.photoFiles);
        // First and last: deleting the lower index first would push the last one out of reach.
        row(a, 0).itemView.performLongClick();
        row(a, 3).itemView.performClick();
        click(a, R.id.deleteButton);
        // Only the selected files leave the disk and both lists, and the two lists stay in step.
        assertFalse(before.get(0).exists());
        assertFalse(before.get(3).exists());
        assertEquals(before.subList(1, 3), a.photoFiles);
        // After the removal, photoPaths must mirror photoFiles position by position.
        for (int i = 0; i < 2; i++) assertEquals(a.photoFiles.get(i).getAbsolutePath(), a.photoPaths.get(i));
        assertTrue(before.get(1).exists() && before.get(2).exists());
        // Called only to idle the looper, so that the RecyclerView lays out again with two rows.
        row(a, 0);
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildCount());
        // A delete also ends select mode.
        assertFalse(a.adapter.selectMode);
    }

    @Test
    public void shareSendsOnePhotoOrSeveral() throws Exception {
        // Clears the cached roots, because this test's files lie in a folder of its own.
        freshFileProvider();
        PhotoListActivity a = start("p0.jpg", "p1.jpg");
        row(a, 0).itemView.performLongClick();
        click(a, R.id.shareButton);
        // The share starts a chooser whose EXTRA_INTENT is the actual send intent.
        Intent one = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, one.getAction());
        assertEquals("image/*", one.getType());
        Uri uri = one.getParcelableExtra(Intent.EXTRA_STREAM);
        // The photo goes out as a content URI from the app's FileProvider, and the receiver is
        // granted read permission.
        assertEquals("content", uri.getScheme());
        assertEquals("com.garrotix.wifi.wificam.activity.fileprovider", uri.getAuthority());
        assertTrue((one.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A second selected photo switches the share to ACTION_SEND_MULTIPLE, with both URIs in
        // one list.
        row(a, 1).itemView.performClick();
        click(a, R.id.shareButton);
        Intent many = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, many.getAction());
        assertEquals(2, many.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertTrue((many.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}

/*
 * Checks VideoListActivity over a video folder laid out by start. It tests which files the list
 * holds, which rows get a stored thumbnail, which player a tap opens, and how share and delete
 * work in selection mode. Helpers shared with PhotoAlbumTest build the files, find the rows and
 * click the buttons.
 */
package com.garrotix.wifi.wificam.activity;

import static com.garrotix.wifi.wificam.activity.PhotoAlbumTest.click;
import static com.garrotix.wifi.wificam.activity.PhotoAlbumTest.file;
import static com.garrotix.wifi.wificam.activity.PhotoAlbumTest.freshFileProvider;
import static com.garrotix.wifi.wificam.activity.PhotoAlbumTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import app.filter.FileHelper;
import gallery.adapter.VideoViewHolder;

@RunWith(RobolectricTestRunner.class)
public class VideoAlbumTest {
    /**
     * Files made by start that the assertions check afterwards.
     */
    private File dat, mp4, gp3, datThumb, gp3Pic;

    private VideoListActivity start() throws Exception {
        FileHelper h = new FileHelper(RuntimeEnvironment.getApplication());
        dat = file(h.videoDirectory, "a.dat");
        mp4 = file(h.videoDirectory, "b.mp4");
        gp3 = file(h.videoDirectory, "sub/c.3gp");
        // A video in a dot-folder and a text file, both of which the list must leave out.
        file(h.videoDirectory, ".hidden/d.mp4");
        file(h.videoDirectory, "e.txt");
        // Each thumbnail shares its video's base name in the thumbnail folder.
        datThumb = file(h.thumbnailDirectory, "a.jpg");
        gp3Pic = file(h.thumbnailDirectory, "c.jpg");
        return Robolectric.buildActivity(VideoListActivity.class).setup().get();
    }

    /**
     * The resource id of the row's thumbnail drawable, or 0 when the row has no drawable, so a
     * stub can be told from a loaded picture.
     */
    private int stubOf(VideoListActivity a, File f) {
        Drawable d = ((VideoViewHolder) row(a, a.mediaFiles.indexOf(f))).thumbnail.getDrawable();
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void listsVideosBelowTheFolderAndOpensTheirPlayer() throws Exception {
        VideoListActivity a = start();
        // Videos in subfolders are listed, while the hidden folder and the .txt are not; the order
        // is not fixed, so sets are compared.
        assertEquals(new HashSet<>(Arrays.asList(dat, mp4, gp3)), new HashSet<>(a.mediaFiles));
        // mediaPaths holds the absolute path of each listed file at the same index.
        for (int i = 0; i < 3; i++) assertEquals(((File) a.mediaFiles.get(i)).getAbsolutePath(), a.mediaPaths.get(i));
        // a.dat has .videoPic/a.jpg; b.mp4 has none and a .3gp never derives one.
        assertNotEquals(R.mipmap.ic_stub, stubOf(a, dat));
        assertEquals(R.mipmap.ic_stub, stubOf(a, mp4));
        assertEquals(R.mipmap.ic_stub, stubOf(a, gp3));

        int i = a.mediaFiles.indexOf(dat);
        row(a, i).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // A .dat file opens VideoActivity with the whole path list and its own index, the same
        // extras VideoActivityTest's open sends.
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(a.mediaPaths, next.getStringArrayListExtra("m_filelist_videolist"));
        assertEquals(i, next.getIntExtra("m_filelist_cur", -1));
        row(a, a.mediaFiles.indexOf(mp4)).itemView.performClick();
        // Other formats open VideoViewPlay instead.
        assertEquals(VideoViewPlay.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteTakesThumbnailsAndShareIsVideo() throws Exception {
        freshFileProvider();
        VideoListActivity a = start();
        // A long click starts selection with this row chosen.
        row(a, a.mediaFiles.indexOf(dat)).itemView.performLongClick();
        click(a, R.id.selectAllButton);
        click(a, R.id.shareButton);
        Intent all = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, all.getAction());
        assertEquals("video/*", all.getType());
        assertEquals(3, all.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        row(a, a.mediaFiles.indexOf(gp3)).itemView.performClick();   // leaves a.dat and b.mp4
        click(a, R.id.deleteButton);
        // Deleting a .dat file also removes its thumbnail; the unselected c.3gp and its picture
        // remain.
        assertFalse(dat.exists() || datThumb.exists() || mp4.exists());
        assertTrue(gp3.exists() && gp3Pic.exists());
        assertEquals(Arrays.asList(gp3), a.mediaFiles);
        // Both parallel lists shrink to the one remaining file.
        assertEquals(Arrays.asList(gp3.getAbsolutePath()), a.mediaPaths);

        row(a, 0).itemView.performLongClick();
        click(a, R.id.shareButton);
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // A single selection shares with ACTION_SEND.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
    }
}

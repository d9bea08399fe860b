/*
 * Checks the music picker. Rows inserted into MediaStore before each test are listed by
 * LocalMusicFragment in MusicActivity, and the tests act on the RecyclerView's MusicViewHolder
 * rows. Each track path is registered with ShadowMediaPlayer as 2000 ms long with no preparation
 * delay, so previews can prepare, play and complete on the main looper clock. Preview state is
 * read from the activity's shared MediaPlayer and from the resource each play button's drawable
 * came from. The confirm test checks that the chosen path reaches a live PlayActivity.
 */
package com.garrotix.wifi.wificam.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.music.local.LocalMusicFragment;

import com.garrotix.wifi.wificam.activity.MusicActivity;
import com.garrotix.wifi.wificam.activity.PlayActivity;
import com.garrotix.wifi.wificam.activity.R;

import gallery.adapter.MusicViewHolder;

import model.MusicItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The music picker (issue 5, item 5): MediaStore listing, preview, completion and confirm. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class MusicPickerTest {
    private MusicActivity activity;
    private LocalMusicFragment fragment;
    private RecyclerView list;

    /**
     * Inserts one audio row flagged is_music, with the given display name, artist, duration in ms
     * and size in bytes.
     */
    private static void addAudio(String name, String artist, int duration, long size) {
        ContentValues row = new ContentValues();
        row.put("_display_name", name);
        row.put("artist", artist);
        row.put("duration", duration);
        row.put("_size", size);
        row.put("is_music", 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
    }

    @Before
    public void open() {
        // Three rows: a name with two hyphens and the <unknown> artist, an 800000-byte file
        // expected to be filtered out, and a dotted name with an empty artist and a negative
        // duration.
        addAudio("Band - Song - Live.mp3", "<unknown>", 125000, 900000L);
        addAudio("small.mp3", "Someone", 1000, 800000L);
        addAudio("my.track.mp3", "", -5000, 800001L);
        activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        fragment = (LocalMusicFragment) activity.getSupportFragmentManager().findFragmentById(R.id.music_container);
        list = activity.findViewById(R.id.music_select_local_music_recyclerview);
        // Runs the fragment's posted loading, so tracks and the list are filled before any test
        // acts.
        shadowOf(Looper.getMainLooper()).idle();
        for (Object track : fragment.tracks) {
            DataSource source = DataSource.toDataSource(((MusicItem) track).path);
            // Without media info for a path, the shadow player has nothing to prepare. The 2000 ms
            // value sets how long each preview lasts.
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
    }

    private String path(int position) {
        return ((MusicItem) fragment.tracks.get(position)).path;
    }

    private MusicViewHolder row(int position) {
        return (MusicViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Gives the resource id the view's current drawable was created from, read through its shadow.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private MediaPlayer player() {
        return activity.player.mediaPlayer;
    }

    @Test
    public void listsDeviceAudioOverTheSizeLimitSplitAtTheHyphen() {
        // Only two of the three rows are listed: the 800000-byte file is dropped, while the
        // 800001-byte one is kept.
        assertEquals(2, list.getAdapter().getItemCount());
        MusicItem split = (MusicItem) fragment.tracks.get(0);
        // From Band - Song - Live.mp3, the part before the first hyphen becomes the artist and the
        // next part the title; the trailing Live is not kept.
        assertEquals("Band", split.artist);
        assertEquals("Song", split.title);
        assertTrue(split.path.endsWith(".mp3"));
        MusicItem plain = (MusicItem) fragment.tracks.get(1);
        assertEquals("my.track.mp3", plain.title);
    }

    @Test
    public void rowShowsTitleDurationAndCover() {
        // Shows the title, then the artist, joined by a hyphen. 125000 ms is 2 min 5 s, shown as
        // 02 : 05.
        assertEquals("Song-Band", row(0).songText.getText().toString());
        assertEquals("02 : 05", row(0).durationText.getText().toString());
        // The last extension only is cut, an empty artist adds nothing, a negative duration reads 0.
        assertEquals("my.track", row(1).songText.getText().toString());
        assertEquals("00 : 00", row(1).durationText.getText().toString());
        // The cover bitmap is expected to be 120 pixels wide.
        assertEquals(120, ((BitmapDrawable) row(0).icon.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void playButtonPreviewsTheRowAndResetsThePreviousIcon() {
        row(0).startIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.drawable_btn_pause, icon(row(0).startIcon));
        assertTrue(player().isPlaying());
        assertEquals(DataSource.toDataSource(path(0)), shadowOf(player()).getDataSource());

        // Starting another row switches the player to that row's path and sets the first row's
        // icon back to play.
        row(1).startIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.drawable_btn_play, icon(row(0).startIcon));
        assertEquals(R.drawable.drawable_btn_pause, icon(row(1).startIcon));
        assertEquals(DataSource.toDataSource(path(1)), shadowOf(player()).getDataSource());
        assertTrue(player().isPlaying());
    }

    @Test
    public void completionResetsTheIcon() {
        row(1).startIcon.performClick();
        // Three seconds passes the 2000 ms media length, so the preview completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.drawable_btn_play, icon(row(1).startIcon));
    }

    @Test
    public void confirmSetsThePathAndPlayActivityPlaysIt() {
        // PlayActivity is only created, and it exists before the confirm so it can receive it. The
        // finally block destroys it and clears the static path so later tests start clean.
        ActivityController<PlayActivity> live = Robolectric.buildActivity(PlayActivity.class).create();
        PlayActivity play = live.get();
        try {
            row(1).confirmButton.performClick();
            assertEquals(path(1), PlayActivity.selectedMusicPath);
            assertTrue(activity.isFinishing());
            // PlayActivity takes the MusicEvent("music_on") and loops the chosen track.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(play.musicPlayer.isPlaying());
            assertTrue(play.musicPlayer.isLooping());
        } finally {
            live.destroy();
            PlayActivity.selectedMusicPath = null;
        }
    }
}

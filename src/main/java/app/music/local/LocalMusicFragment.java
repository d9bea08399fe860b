/*
 * Lists the device's music files from MediaStore and plays them through a MusicPlayerHolder that
 * other screens share. onCreateView fills the holder's track list, keeps the same list in tracks
 * and hands it to a MusicAdapter whose action listener is this fragment, so row taps come back as
 * startPlayback, pausePlayback or selectTrack. The fragment sits in the holder's listener list
 * while its view exists, so any screen starting a track can reset the play images of the others.
 * tracks is set only in onCreateView, so the row callbacks need the view to have been created
 * first.
 */
package app.music.local;

import gallery.adapter.MusicAdapter;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.CompletionListener;
import app.filter.PreparedListener;

import model.MusicEvent;
import model.MusicItem;

import com.garrotix.wifi.wificam.activity.PlayActivity;
import com.garrotix.wifi.wificam.activity.R;

import listener.MusicActionListener;
import app.playback.PlaybackListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import player.MusicPlayerHolder;

import org.greenrobot.eventbus.EventBus;

public final class LocalMusicFragment extends Fragment implements MusicActionListener, PlaybackListener {
    public final MusicPlayerHolder player;
    /**
     * Fixed at 3 and only passed on to MusicAdapter.
     */
    public final int tab;
    public List tracks;
    public MusicAdapter adapter;
    /**
     * Image of the row last given to startPlayback; resetPlayButton and onPlaybackComplete put it
     * back to the play image.
     */
    public ImageView playIcon;
    public RecyclerView recyclerView;

    public LocalMusicFragment(MusicPlayerHolder player) {
        this.tab = 3;
        this.player = player;
    }

    @Override
    public void pausePlayback() {
        if (player.isPlaying()) {
            player.mediaPlayer.pause();
        }
    }

    @Override
    public void startPlayback(ImageView img, int pos) {
        String path = ((MusicItem) tracks.get(pos)).path;

        // The shared MediaPlayer is made on the first play and reused for every later track.
        if (player.mediaPlayer == null) {
            player.mediaPlayer = new MediaPlayer();
        }

        // Every registered listener, this fragment included, resets its icon, so the row that was
        // playing shows play again.
        if (player.isPlaying() && player.listeners != null && player.listeners.size() > 0) {
            for (PlaybackListener l : player.listeners) {
                l.resetPlayButton();
            }
        }

        try {
            // reset returns the player to idle so a new data source is accepted after an earlier
            // track; prepareAsync returns at once and the prepared listener set below receives the
            // end of preparation.
            player.mediaPlayer.reset();
            player.mediaPlayer.setDataSource(path);
            player.mediaPlayer.prepareAsync();

            player.mediaPlayer.setOnCompletionListener(new CompletionListener(player, 0));
            player.mediaPlayer.setOnPreparedListener(new PreparedListener(0));
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing plays, so the row goes back to its play image.
            img.setImageResource(R.drawable.drawable_btn_play);
        }

        // Stored even when setting the source failed, so later resets still reach this row.
        playIcon = img;
    }

    @Override
    public void resetPlayButton() {
        if (playIcon != null) {
            playIcon.setImageResource(R.drawable.drawable_btn_play);
        }
    }

    @Override
    public void selectTrack(int pos) {
        // The path is left in a static field and the hosting activity is closed, so the fragment
        // must still be attached here.
        PlayActivity.selectedMusicPath = ((MusicItem) tracks.get(pos)).path;
        EventBus.getDefault().post(new MusicEvent("music_on"));
        getActivity().finish();
    }

    @Override
    public void onPlaybackComplete() {
        if (playIcon != null) {
            playIcon.setImageResource(R.drawable.drawable_btn_play);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_local_music, container, false);

        recyclerView = (RecyclerView) v.findViewById(R.id.music_select_local_music_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        player.listeners.add(this);

        // A fresh list each time the view is made, so rows from an earlier view never stay.
        player.tracks = new ArrayList<>();
        Cursor cur = null;
        try {
            cur = player.context
                    .getContentResolver()
                    .query(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            null,
                            "is_music != 0",
                            null,
                            "title ASC");

            // A null or empty cursor leaves the list empty.
            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    // A missing column or unreadable row throws here and only that row is skipped.
                    try {
                        // player.item is reused for each row, so it ends holding the last row
                        // read.
                        player.item = new MusicItem();
                        player.item.title =
                                cur.getString(cur.getColumnIndexOrThrow("_display_name"));
                        player.item.artist =
                                cur.getString(cur.getColumnIndexOrThrow("artist"));
                        player.item.path =
                                cur.getString(cur.getColumnIndexOrThrow("_data"));
                        player.item.duration =
                                cur.getInt(cur.getColumnIndexOrThrow("duration"));
                        player.item.size = cur.getLong(cur.getColumnIndexOrThrow("_size"));

                        // Only files above the size threshold are listed
                        if (player.item.size > 800000L) {
                            // "artist - title" display names are split into both fields
                            if (player.item.title.contains("-")) {
                                // For example, "Band - Song.mp3" gives artist "Band" and title
                                // "Song.mp3"; "A - B - C" gives title "B".
                                String[] parts = player.item.title.split("-");
                                if (parts.length >= 2) {
                                    player.item.artist = parts[0].trim();
                                    player.item.title = parts[1].trim();
                                }
                            }
                            player.tracks.add(player.item);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        } finally {
            // The cursor is closed on every path out of the query.
            if (cur != null) {
                cur.close();
            }
        }

        // tracks shares the same list object as player.tracks, not a copy.
        tracks = player.tracks;

        adapter = new MusicAdapter(tracks, player, tab, null);
        recyclerView.setAdapter(adapter);
        // Set after setAdapter, so row actions go to this fragment from the first tap the user can
        // make.
        adapter.actionListener = this;

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView adds this fragment again when its view is made anew.
        player.listeners.remove(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}

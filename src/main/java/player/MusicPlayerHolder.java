package player;

import android.content.Context;
import android.media.MediaPlayer;

import app.playback.PlaybackListener;

import java.util.ArrayList;
import java.util.List;

import model.MusicItem;

/** The music picker's player holder: the listed tracks, the preview player and its listeners. */
public final class MusicPlayerHolder {
    public List<MusicItem> tracks;
    public final Context context;
    public MediaPlayer mediaPlayer;
    public final List<PlaybackListener> listeners = new ArrayList<>();
    /** The item being read from the media store. */
    public MusicItem item;

    public MusicPlayerHolder(Context context) {
        this.context = context;
    }

    /** Whether the preview is playing. */
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }
}

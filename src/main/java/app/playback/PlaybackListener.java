package app.playback;

/** Registered in the music player holder's list; told when a new track starts and when one ends. */
public interface PlaybackListener {
    void resetPlayButton();

    void onPlaybackComplete();
}

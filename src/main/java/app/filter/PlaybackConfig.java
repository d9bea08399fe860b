package app.filter;

/** Playback setting that the music list reads while it binds a row. */
public final class PlaybackConfig {
    public static int value;
}

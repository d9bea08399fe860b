// Stand-in for ExoPlayer's TrackGroup (obfuscated k1_2).
package app.media;

public class k1_2 {
}

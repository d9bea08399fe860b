// Stand-in for ExoPlayer's SequenceableLoader (obfuscated d1_2).
package app.media;

public interface d1_2 {
    boolean continueLoading(long positionUs);

    long getBufferedPositionUs();

    long getNextLoadPositionUs();

    boolean isLoading();

    void reevaluateBuffer(long positionUs);
}

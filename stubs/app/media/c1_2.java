// Stand-in for ExoPlayer's SequenceableLoader.Callback (obfuscated c1_2).
package app.media;

public interface c1_2 {
    void g(d1_2 source);
}

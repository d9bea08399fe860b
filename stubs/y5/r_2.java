// Stand-in for ExoPlayer's HlsSampleStreamWrapper (obfuscated y5.r_2).
package y5;

public class r_2 {
    public app.media.l1_2 I;

    /** Asserts the wrapper is prepared, i.e. its track groups are set. */
    public void f() {
        if (I == null) {
            throw new IllegalStateException();
        }
    }
}

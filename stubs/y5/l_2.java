// Stand-in for ExoPlayer's HlsMediaPeriod (obfuscated y5.l_2).
package y5;

public class l_2 {
    /** Media period callback: y is onPrepared, g is onContinueLoadingRequested. */
    public interface Callback {
        void y(l_2 period);

        void g(l_2 period);
    }

    public Callback s;
    public int t;
    public app.media.l1_2 u;
    public r_2[] v;
}

// Stand-in for ExoPlayer's listener entry of an event dispatcher (obfuscated q6.d_2).
package q6;

public class d_2 {
    public final r4.a_2 b;
    public boolean c;

    public d_2(r4.a_2 listener) {
        this.b = listener;
    }
}

// Stand-in for an ExoPlayer HLS holder created with a size (obfuscated y5.c_2).
package y5;

public class c_2 {
    public final int a;

    public c_2(int size) {
        this.a = size;
    }
}

// Stand-in for androidx core's Insets (obfuscated l0.c_2).
package l0;

public class c_2 {
    public static final c_2 e = new c_2(0, 0, 0, 0);
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public c_2(int left, int top, int right, int bottom) {
        a = left;
        b = top;
        c = right;
        d = bottom;
    }
}

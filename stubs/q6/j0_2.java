// Stand-in for Material's ViewUtils.RelativePadding (obfuscated q6.j0_2).
package q6;

public class j0_2 {
    public int a;
    public int b;
    public int c;
    public int d;

    public j0_2(int start, int top, int end, int bottom) {
        a = start;
        b = top;
        c = end;
        d = bottom;
    }
}

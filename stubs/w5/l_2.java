// Stand-in for ExoPlayer's DASH segment index interface (obfuscated w5.l_2).
package w5;

public interface l_2 {
    long A(long first, long second);

    long b(long first, long second);

    long c(long first, long second);

    long d(long first, long second);

    x5.j_2 f(long position);

    long getTimeUs(long position);

    long h(long first, long second);

    long l(long position);

    boolean v();

    long z();
}

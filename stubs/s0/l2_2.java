// Stand-in for androidx core's WindowInsetsCompat (obfuscated s0.l2_2).
package s0;

import l0.c_2;

public class l2_2 {
    /** The insets' implementation: c() consumes the system window insets, j() reads them. */
    public static class Impl {
        final c_2 insets;

        Impl(c_2 insets) {
            this.insets = insets;
        }

        public l2_2 c() {
            return new l2_2(c_2.e);
        }

        public c_2 j() {
            return insets;
        }
    }

    public final Impl a;

    public l2_2(c_2 systemWindowInsets) {
        a = new Impl(systemWindowInsets);
    }

    /** Insets of the given type mask; this stand-in keeps one set for all types. */
    public c_2 a(int typeMask) {
        return a.insets;
    }

    public int b() {
        return a.insets.d;
    }

    public int c() {
        return a.insets.a;
    }

    public int d() {
        return a.insets.c;
    }

    public int e() {
        return a.insets.b;
    }
}

// Stand-in for androidx core's WindowInsetsCompat (obfuscated s0.l2_2).
package s0;

import androidx.core.graphics.Insets;

public class l2_2 {
    /** The insets' implementation: c() consumes the system window insets, j() reads them. */
    public static class Impl {
        final Insets insets;

        Impl(Insets insets) {
            this.insets = insets;
        }

        public l2_2 c() {
            return new l2_2(Insets.NONE);
        }

        public Insets j() {
            return insets;
        }
    }

    public final Impl a;

    public l2_2(Insets systemWindowInsets) {
        a = new Impl(systemWindowInsets);
    }

    /** Insets of the given type mask; this stand-in keeps one set for all types. */
    public Insets a(int typeMask) {
        return a.insets;
    }

    public int b() {
        return a.insets.bottom;
    }

    public int c() {
        return a.insets.left;
    }

    public int d() {
        return a.insets.right;
    }

    public int e() {
        return a.insets.top;
    }
}

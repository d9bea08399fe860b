/*
 * Stores incoming window insets on a BottomAppBar, with each side gated by its own flag: j0 puts
 * the bottom inset in q0, k0 the left in s0_3, and l0 the right in r0. When a gated left or right
 * inset differs from the stored one, the a0 and W animators are cancelled and H then G are called.
 * Bottom changes never trigger this, and the insets are returned unchanged.
 */
package app.bottombar;

import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;

import listeners.OnApplyInsetsListener;

import padding.RelativePadding;

import windowinsets.WindowInsets;

public final class BottomAppBarInsetsListener implements OnApplyInsetsListener {
    public final BottomAppBar bar;

    public BottomAppBarInsetsListener(final BottomAppBar bar) {
        this.bar = bar;
    }

    @Override
    public final WindowInsets onApplyInsets(
            View view, WindowInsets insets, RelativePadding initialPadding) {
        boolean leftInsetChanged = false;
        boolean rightInsetChanged = false;

        if (bar.j0) {
            bar.q0 = insets.getBottomInset();
        }
        if (bar.k0) {
            // The comparison must come before the assignment; swapped, it would always be false.
            leftInsetChanged = bar.s0_3 != insets.getLeftInset();
            bar.s0_3 = insets.getLeftInset();
        }
        if (bar.l0) {
            rightInsetChanged = bar.r0 != insets.getRightInset();
            bar.r0 = insets.getRightInset();
        }

        if (leftInsetChanged || rightInsetChanged) {
            if (bar.a0 != null) {
                bar.a0.cancel();
            }
            if (bar.W != null) {
                bar.W.cancel();
            }
            bar.H();
            bar.G();
        }
        return insets;
    }
}

/*
 * Animator listener for a BottomAppBar. The mode is fixed at construction and picks the branch
 * each callback runs. When an animation ends, mode 1 clears the bar's W, mode 2 sets n0 to false
 * and clears a0, and any other mode defers to the adapter. When an animation starts, mode 0 calls
 * F with b0 and o0 unless n0 is set, and modes 1 and 2 only dereference the bar. Every other mode
 * forwards the event to t0 and shifts the button from A() by v.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomAppBarAnimListener extends AnimatorListenerAdapter {
    public final int mode;
    public final BottomAppBar bar;

    public BottomAppBarAnimListener(BottomAppBar bar, int mode) {
        this.mode = mode;
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int mode = this.mode;
        BottomAppBar appBar = this.bar;
        switch (mode) {
            case 1: {
                int duration = BottomAppBar.v0;
                appBar.getClass();
                appBar.W = null;
                return;
            }
            case 2: {
                int duration = BottomAppBar.v0;
                appBar.getClass();
                appBar.n0 = false;
                appBar.a0 = null;
                return;
            }
            default: {
                super.onAnimationEnd(animator);
                return;
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        int mode = this.mode;
        BottomAppBar appBar = this.bar;
        switch (mode) {
            case 0: {
                if (!appBar.n0) {
                    appBar.F(appBar.b0, appBar.o0);
                }
                return;
            }
            case 1: {
                int duration = BottomAppBar.v0;
                appBar.getClass();
                return;
            }
            case 2: {
                int duration = BottomAppBar.v0;
                appBar.getClass();
                return;
            }
            default: {
                appBar.t0.onAnimationStart(animator);
                FloatingActionButton button = appBar.A();
                // A() can return null; t0 has already been notified by then, and no translation is
                // applied.
                if (button != null) {
                    button.setTranslationX(BottomAppBar.v(appBar));
                }
                return;
            }
        }
    }
}

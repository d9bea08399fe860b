/*
 * Listener for a BottomAppBar menu animation. Once the animation ends without a cancel, it swaps
 * in any pending menu resource and then calls J with the stored menu view, alignment and animate
 * flag.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarMenuAnimListener extends AnimatorListenerAdapter
{
    public final BottomAppBar bar;
    public final ActionMenuView menuView;
    public final int alignment;
    public final boolean animate;

    public boolean cancelled;

    public BottomAppBarMenuAnimListener(BottomAppBar bar, ActionMenuView menuView, int alignment, boolean
            animate)
    {
        this.bar = bar;
        this.menuView = menuView;
        this.alignment = alignment;
        this.animate = animate;
    }

    @Override
    public final void onAnimationCancel(Animator animator)
    {
        // Animators still call onAnimationEnd after a cancel, so this flag is what keeps a
        // cancelled run from doing the end work.
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        if (!cancelled)
        {
            // Read before m0_3 is reset below, so J learns whether a pending menu was applied in
            // this pass.
            boolean menuAttachedThisTransition = bar.m0_3 != 0;
            int menuRes = bar.m0_3;
            if (menuRes != 0)
            {
                bar.m0_3 = 0;
                // Existing items are cleared first so l starts from an empty menu.
                bar.getMenu().clear();
                bar.l(menuRes);
            }

            bar.J(menuView, alignment, animate, menuAttachedThisTransition);
        }
    }
}

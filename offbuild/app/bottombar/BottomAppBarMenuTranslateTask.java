/*
 * Runnable that sets the action menu view's x translation to the value the bar's C returns for
 * that view, alignment and animate flag. Because C is called at run time, the result reflects the
 * bar's state then, not at construction.
 */
package app.bottombar;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarMenuTranslateTask implements Runnable
{
    public final BottomAppBar bar;
    public final ActionMenuView menuView;
    public final int alignment;
    public final boolean animate;

    public BottomAppBarMenuTranslateTask(BottomAppBar bar, ActionMenuView menuView, int alignment,
                                         boolean animate)
    {
        this.bar = bar;
        this.menuView = menuView;
        this.alignment = alignment;
        this.animate = animate;
    }

    @Override
    public final void run()
    {
        menuView.setTranslationX(bar.C(menuView, alignment, animate));
    }
}

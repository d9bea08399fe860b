/*
 * When a floating action button attaches, sets its x translation to the value the bar's D gives
 * for the stored index. It then passes l a new BottomAppBarDismissCallback, which reaches the bar
 * back through this object, and true.
 */
package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.base.UiDelegate;

public final class BottomAppBarFabCallback extends UiDelegate
{
    public final BottomAppBar bar;
    public final int index;

    public BottomAppBarFabCallback(BottomAppBar bar, int index)
    {
        this.bar = bar;
        this.index = index;
    }

    @Override
    public final void onFabAttached(final FloatingActionButton button)
    {
        int duration = BottomAppBar.v0;
        button.setTranslationX(bar.D(index));
        button.l(new BottomAppBarDismissCallback(this), true);
    }
}

/*
 * UiDelegate whose onStart reaches the bar through the owning BottomAppBarFabCallback and only
 * dereferences it; nothing on the bar is changed.
 */
package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;

import app.ui.base.UiDelegate;

public final class BottomAppBarDismissCallback extends UiDelegate
{
    public final BottomAppBarFabCallback owner;

    public BottomAppBarDismissCallback(BottomAppBarFabCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onStart()
    {
        BottomAppBar bar = owner.bar;
        int duration = BottomAppBar.v0;
        bar.getClass();
    }
}

/*
 * Static helper that makes a BottomAppBar's outline spot shadow transparent.
 */
package app.bottombar;

import android.graphics.Color;

import com.google.android.material.bottomappbar.BottomAppBar;

public abstract class BottomAppBarHelper
{
    public static void resetOutlineSpotShadow(BottomAppBar bar)
    {
        bar.setOutlineSpotShadowColor(Color.TRANSPARENT);
    }
}

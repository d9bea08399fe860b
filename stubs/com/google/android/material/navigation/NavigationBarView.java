// Stand-in for Material's NavigationBarView.
package com.google.android.material.navigation;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Concrete, unlike Material's abstract class, and builds no menu.
 */
public class NavigationBarView extends FrameLayout {
    public NavigationBarView(Context context) {
        super(context);
    }
}

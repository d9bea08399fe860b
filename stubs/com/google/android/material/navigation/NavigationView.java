// Stand-in for Material's NavigationView.
package com.google.android.material.navigation;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Extends FrameLayout, not ScrimInsetsFrameLayout as Material's does, and builds no menu or
 * header.
 */
public class NavigationView extends FrameLayout {
    public NavigationView(Context context) {
        super(context);
    }
}

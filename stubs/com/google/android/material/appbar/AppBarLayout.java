// Stand-in for Material's AppBarLayout: last window insets (g), status bar foreground (v).
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {
    public s0.l2_2 g;
    public Drawable v;

    public AppBarLayout(Context context) {
        super(context);
    }

    public int getTopInset() {
        return g != null ? g.e() : 0;
    }
}

// Stand-in for Material's CollapsingToolbarLayout: last window insets (A).
package com.google.android.material.appbar;

import android.content.Context;
import android.widget.FrameLayout;

public class CollapsingToolbarLayout extends FrameLayout {
    public s0.l2_2 A;

    public CollapsingToolbarLayout(Context context) {
        super(context);
    }
}

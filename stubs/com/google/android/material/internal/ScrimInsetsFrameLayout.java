// Stand-in for Material's ScrimInsetsFrameLayout: inset foreground (a), insets rect (b), e = onInsetsChanged.
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

public class ScrimInsetsFrameLayout extends FrameLayout {
    public Drawable a;
    public Rect b;

    public ScrimInsetsFrameLayout(Context context) {
        super(context);
    }

    /** Hook for subclasses when the insets change. */
    public void e(s0.l2_2 insets) {
    }
}

// Stand-in for Material's SwipeDismissBehavior: swipe direction (d), alpha start/end distances (f, g).
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior<V extends View> {
    public static final int SWIPE_DIRECTION_START_TO_END = 0;
    public static final int SWIPE_DIRECTION_END_TO_START = 1;

    public int d;
    public float f;
    public float g;

    /** Whether the view may be swiped away; every view may by default. */
    public boolean w(View view) {
        return true;
    }
}

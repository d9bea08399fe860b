// Stand-in for Material's NavigationRailView: padding-top (h), padding-bottom (i), padding-start (j) settings.
package com.google.android.material.navigationrail;

import android.content.Context;

import com.google.android.material.navigation.NavigationBarView;

public class NavigationRailView extends NavigationBarView {
    public Boolean h;
    public Boolean i;
    public Boolean j;

    public NavigationRailView(Context context) {
        super(context);
    }

    /** Whether to pad for insets: the setting if given, else fitsSystemWindows. */
    public static boolean b(NavigationRailView rail, Boolean setting) {
        return setting != null ? setting : rail.getFitsSystemWindows();
    }
}

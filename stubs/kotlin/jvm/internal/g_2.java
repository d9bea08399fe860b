// Stand-in for Material's ViewUtils (obfuscated kotlin.jvm.internal.g_2): isLayoutRtl.
package kotlin.jvm.internal;

import android.view.View;

public class g_2 {
    public static boolean s0(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}

// Stand-in for Material's ViewOverlayApi14.OverlayViewGroup (obfuscated o7.f0_2).
package o7;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Unlike Material's overlay, this never draws its drawables.
 */
public class f0_2 extends ViewGroup {
    public ArrayList<Drawable> a;
    public boolean b;

    public f0_2(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}

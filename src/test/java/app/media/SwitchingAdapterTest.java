/*
 * Checks one case of a SwitchingAdapter of kind 18 built around an f0_2 view that sits in a host.
 * After the drawable is removed, the view's list is empty, the drawable has no callback and the
 * view has left its host.
 */
package app.media;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import o7.f0_2;

/** SwitchingAdapter's overlay role (kind 18). */
@RunWith(RobolectricTestRunner.class)
public class SwitchingAdapterTest {
    @Test
    public void removingTheLastDrawableDetachesTheEmptyOverlay() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout host = new FrameLayout(context);
        f0_2 overlay = new f0_2(context);
        // The view is attached to a host so that the detach can be seen through getParent().
        host.addView(overlay);
        Drawable drawable = new ColorDrawable();
        // The callback is set first so the test can see the remove clear it.
        drawable.setCallback(overlay);
        overlay.a = new ArrayList<>(List.of(drawable));
        new SwitchingAdapter(overlay, 18).remove(drawable);
        assertTrue(overlay.a.isEmpty());
        assertNull(drawable.getCallback());
        assertTrue(overlay.b);
        assertNull(overlay.getParent());
    }
}

// Stand-in for androidx core's OnApplyWindowInsetsListener (obfuscated s0.v_2).
package s0;

import android.view.View;

public interface v_2 {
    l2_2 p(View view, l2_2 insets);
}

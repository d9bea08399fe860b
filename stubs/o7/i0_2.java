// Stand-in for Material's ViewUtils.OnApplyWindowInsetsListener (obfuscated o7.i0_2).
package o7;

import android.view.View;

public interface i0_2 {
    s0.l2_2 m(View view, s0.l2_2 insets, q6.j0_2 padding);
}

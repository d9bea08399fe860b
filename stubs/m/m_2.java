// Stand-in for appcompat's MenuBuilder.Callback (obfuscated m.m_2).
package m;

import android.view.MenuItem;

public interface m_2 {
    void e(o_2 menu);

    boolean t(o_2 menu, MenuItem item);
}

// Stand-in for the accessibility dismiss command of Material's SwipeDismissBehavior (obfuscated o7.g_2).
package o7;

import android.view.View;

public interface g_2 {
    boolean dismissSwipeView(View child);
}

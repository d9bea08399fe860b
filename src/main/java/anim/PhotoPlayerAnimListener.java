/*
 * Reacts only to an animation's end, where kind 2 sets the PhotoPlayer's top and bottom bars to
 * GONE, which unlike INVISIBLE also frees the layout space they held.
 */
package anim;

import android.view.View;
import android.view.animation.Animation;

import com.garrotix.wifi.wificam.activity.PhotoPlayer;

/** Listens to a PhotoPlayer animation; kind 2 hides the bars once they have faded out. */
public final class PhotoPlayerAnimListener implements Animation.AnimationListener {
    public final PhotoPlayer player;
    public final int kind;

    public PhotoPlayerAnimListener(PhotoPlayer player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Any kind other than 2, and every start or repeat, leaves the player unchanged.
        switch (kind) {
            case 2:
                player.topBar.setVisibility(View.GONE);
                player.bottomBar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

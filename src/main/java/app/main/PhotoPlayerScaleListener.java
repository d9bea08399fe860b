/*
 * Pinch-zoom handler that multiplies PhotoPlayer's scale by each step's factor, clamps it to the
 * range 0.5 to 3, and applies it to both axes of photoView.
 */
package app.main;

import android.view.ScaleGestureDetector;

import com.garrotix.wifi.wificam.activity.PhotoPlayer;

public final class PhotoPlayerScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
    public final PhotoPlayer player;

    public PhotoPlayerScaleListener(PhotoPlayer photoPlayer)
    {
        this.player = photoPlayer;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector)
    {
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        PhotoPlayer player = this.player;
        player.scale = player.scale * scaleFactor;
        // Clamping the stored value keeps later steps in range: at 2.8, a factor of 1.2 gives
        // 3.36, which is stored as 3.
        player.scale = Math.max(0.5F, Math.min(player.scale, 3.0F));
        player.photoView.setScaleX(player.scale);
        player.photoView.setScaleY(player.scale);
        return true;
    }
}

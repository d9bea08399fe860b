/*
 * Gesture handling for PhotoPlayer. A horizontal fling steps through photoList, and a confirmed
 * single tap toggles the top and bottom bars with a 300 ms linear fade. A fling updates
 * currentIndex and imagePath together before loadPhoto, so the two stay in step. At either end of
 * the list a toast is shown instead. Flings are ignored while the photo is zoomed beyond 1.
 */
package app.main;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.garrotix.wifi.wificam.activity.PhotoPlayer;

import anim.PhotoPlayerAnimListener;

public final class PhotoPlayerGestureListener extends GestureDetector.SimpleOnGestureListener
{
    public final PhotoPlayer player;

    public PhotoPlayerGestureListener(PhotoPlayer photoPlayer)
    {
        this.player = photoPlayer;
    }

    @Override
    public final boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY)
    {
        PhotoPlayer photoPlayer = this.player;
        // Returning false leaves the fling unhandled while zoomed.
        if (photoPlayer.scale > 1.0F)
        {
            return false;
        } else
        {
            float deltaX = endEvent.getX() - startEvent.getX();
            float deltaY = endEvent.getY() - startEvent.getY();
            // A fling counts only when horizontal travel dominates and both distance and x
            // velocity exceed 100. For example, dx = -150, dy = 40 at velocity -900 moves to the
            // next photo, while dx = 80 is ignored.
            if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > 100.0F && Math.abs(velocityX) > 100.0F)
            {
                // Positive deltaX is a left-to-right swipe, which goes back one photo.
                if (deltaX > 0.0F)
                {
                    if (photoPlayer.photoList != null)
                    {
                        int currentIndex = photoPlayer.currentIndex;
                        if (currentIndex > 0)
                        {
                            photoPlayer.currentIndex = currentIndex - 1;
                            photoPlayer.imagePath = (String) photoPlayer.photoList.get(
                                    photoPlayer.currentIndex);
                            photoPlayer.loadPhoto();
                            return true;
                        }
                    }
                    // Reached both at index 0 and when photoList is null.
                    Toast.makeText(photoPlayer, "First image", Toast.LENGTH_SHORT).show();
                } else
                {
                    // The last valid index is size - 1; with 5 photos, index 4 shows the toast
                    // instead of advancing.
                    if (photoPlayer.photoList != null &&
                            photoPlayer.currentIndex < photoPlayer.photoList.size() - 1)
                    {
                        photoPlayer.currentIndex++;
                        photoPlayer.imagePath = (String) photoPlayer.photoList.get(
                                photoPlayer.currentIndex);
                        photoPlayer.loadPhoto();
                    } else
                    {
                        Toast.makeText(photoPlayer, "Last image", Toast.LENGTH_SHORT).show();
                    }
                }
                // The fling is consumed even when only a toast was shown.
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event)
    {
        PhotoPlayer player = this.player;
        // While barsShown, a tap fades the bars out over 300 ms, and
        // PhotoPlayerAnimListener handles the end.
        if (player.barsShown)
        {
            if (player.barsShown)
            {
                player.barsShown = false;
                AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
                fadeOut.setInterpolator(new LinearInterpolator());
                fadeOut.setDuration(300L);
                fadeOut.setAnimationListener(new PhotoPlayerAnimListener(player, 2));
                // The same AlphaAnimation object is started on both bars, so they fade together.
                player.topBar.startAnimation(fadeOut);
                player.bottomBar.startAnimation(fadeOut);
            }
        } else if (!player.barsShown)
        {
            // The bars are made visible before the fade-in starts, since an animation on a hidden
            // view would not be seen.
            player.barsShown = true;
            player.topBar.setVisibility(View.VISIBLE);
            player.bottomBar.setVisibility(View.VISIBLE);
            AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
            fadeIn.setInterpolator(new LinearInterpolator());
            fadeIn.setDuration(300L);
            player.topBar.startAnimation(fadeIn);
            player.bottomBar.startAnimation(fadeIn);
        }
        return true;
    }
}

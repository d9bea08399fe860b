/*
 * UI task that shows or clears the ad layout of the LogoActivity stored as the SwitchingAdapter's
 * target. Mode 0 makes the layout visible. Any other mode removes its child views and makes it
 * invisible while it keeps its space.
 */
package app.main;

import android.view.View;

import app.media.SwitchingAdapter;

import com.garrotix.wifi.wificam.activity.LogoActivity;

public final class LogoViewTask implements Runnable
{
    public final int mode;
    public final SwitchingAdapter holder;

    public LogoViewTask(SwitchingAdapter holder, int mode)
    {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run()
    {
        switch (this.mode)
        {
            // The cast throws ClassCastException if target is not a LogoActivity.
            case 0:
                ((LogoActivity) this.holder.target).adLayout.setVisibility(View.VISIBLE);
                break;
            default:
                ((LogoActivity) this.holder.target).adLayout.removeAllViews();
                ((LogoActivity) this.holder.target).adLayout.setVisibility(View.INVISIBLE);
        }
    }
}

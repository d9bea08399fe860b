/*
 * Removes a queued timeoutTask from the splash activity's main handler so that the scheduled step
 * does not run.
 */
package app.main;

import com.garrotix.wifi.wificam.activity.SplashActivity;

public final class SplashCanceller {
    public final SplashActivity activity;

    public SplashCanceller(SplashActivity activity) {
        this.activity = activity;
    }

    public final void cancelPending() {
        SplashActivity splashActivity = this.activity;
        splashActivity.mainHandler.removeCallbacks(splashActivity.timeoutTask);
    }
}

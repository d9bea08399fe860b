package background;

import app.main.ProbeResultRunnable;
import com.garrotix.wifi.wificam.activity.SplashActivity;

import app.main.NetworkAvailabilityCallback;

/**
 * Runs on the splash's executor; kind 7 (the only one the app makes): a network has become
 * available, so the splash sets up the ads on the main thread as after a reachable probe.
 */
public final class SplashTask implements Runnable {
    public final NetworkAvailabilityCallback callback;
    public final int kind;

    public SplashTask(NetworkAvailabilityCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        SplashActivity activity = (SplashActivity) callback.activity;
        activity.mainHandler.post(new ProbeResultRunnable(3, activity, true));
    }
}

package tasks;

import com.garrotix.wifi.wificam.activity.LogoActivity;
import com.garrotix.wifi.wificam.activity.PlayBackActivity;

import ad.mediation.AdgoLoader;
import app.main.AdCallback;
import app.main.NetworkAvailabilityCallback;
import app.media.SwitchingAdapter;

/**
 * Runs on the UI thread once a network has come up: requests the screen's feed ad again, kind 20
 * for LogoActivity, kind 22 for PlayBackActivity.
 */
public final class NetworkRetryRunnable implements Runnable {
    public final NetworkAvailabilityCallback callback;
    public final int kind;

    public NetworkRetryRunnable(NetworkAvailabilityCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 20) {
            LogoActivity activity = (LogoActivity) callback.activity;
            activity.adLoader = new AdgoLoader(activity, new SwitchingAdapter(activity, 28));
            activity.adLoader.prepareLoad();
        } else {
            PlayBackActivity activity = (PlayBackActivity) callback.activity;
            new AdgoLoader(activity, new AdCallback(activity, 1)).prepareLoad();
        }
    }
}

package app.main;

import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import com.garrotix.wifi.wificam.activity.SplashActivity;

/**
 * The splash's main-thread steps; kind 3 (the only one the app makes) takes the network probe's
 * result: reachable sets up the ads, otherwise the splash waits for a network through its callback.
 */
public final class ProbeResultRunnable implements Runnable {
    public final int kind;
    public final SplashActivity activity;
    public final boolean reachable;

    public ProbeResultRunnable(int kind, SplashActivity activity, boolean reachable) {
        this.kind = kind;
        this.activity = activity;
        this.reachable = reachable;
    }

    @Override
    public void run() {
        if (reachable) {
            activity.initAdSdk();
            return;
        }
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        activity.networkCallback = new NetworkAvailabilityCallback(activity, 2);
        activity.connectivityManager.requestNetwork(request, activity.networkCallback);
    }
}

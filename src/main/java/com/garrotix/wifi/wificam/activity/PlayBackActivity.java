/*
 * Album hub screen with two buttons that open the photo album and the video album through
 * BaseActivity.openActivity. On each resume it sends a one-shot ping to
 * NetworkAvailabilityCallback.probeHost. A reply starts an AdgoLoader ad load; no reply registers
 * a request for a cellular internet network instead. onStop clears any network the process is
 * bound to and unregisters that request, so a pending request never outlives the visible screen.
 */
package com.garrotix.wifi.wificam.activity;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import ad.mediation.AdgoLoader;
import app.main.AdCallback;
import app.main.NetworkAvailabilityCallback;

import com.garrotix.wifi.wificam.base.BaseActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

/** Album hub: opens the photo and the video album; a feed ad may fill adContainer. */
public class PlayBackActivity extends BaseActivity {
    public static HttpURLConnection httpConnection;
    public final String logTag = "PlayBackActivityAD";
    public ConnectivityManager connectivityManager;
    public NetworkAvailabilityCallback networkCallback;
    public ViewGroup adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched first, because both onResume and onStop use it without a null check.
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        setContentView(R.layout.activity_play_back);
        adContainer = findViewById(R.id.adContainer);
        // Both buttons route to this class's onClick, which overrides BaseActivity's empty
        // handler.
        findViewById(R.id.photoAlbumButton).setOnClickListener(this);
        findViewById(R.id.videoAlbumButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.photoAlbumButton) {
            openActivity(PhotoListActivity.class);
        } else if (view.getId() == R.id.videoAlbumButton) {
            openActivity(VideoListActivity.class);
        }
    }

    /** As on the main menu: a feed ad when the probe host answers, else wait for a network. */
    @Override
    protected void onResume() {
        super.onResume();
        boolean available;
        try {
            // -c 1 sends one packet and -w 1 gives ping a one-second deadline; the wait below is
            // shorter still.
            Process ping = Runtime.getRuntime().exec("ping -c 1 -w 1 " + NetworkAvailabilityCallback.probeHost);
            // As on the main menu, a reply slower than 500 ms counts as unavailable.
            available = ping.waitFor(500, TimeUnit.MILLISECONDS) && ping.exitValue() == 0;
            // Kills the ping if it is still running after the 500 ms wait, so no child process is
            // left behind.
            ping.destroy();
        } catch (IOException | InterruptedException e) {
            // A ping that cannot start or an interrupted wait is treated as no network.
            available = false;
        }
        if (available) {
            new AdgoLoader(this, new AdCallback(this, 1)).prepareLoad();
        } else {
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
            // A non-null callback here means onResume ran again without onStop between them;
            // unregistering it leaves only one network request live.
            if (networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
            networkCallback = new NetworkAvailabilityCallback(this, 1);
            connectivityManager.requestNetwork(request, networkCallback);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passing null undoes any process-wide network binding, so traffic goes back to the
        // default network.
        connectivityManager.bindProcessToNetwork(null);
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            // Cleared so the next onResume or onStop does not unregister the same callback twice,
            // which ConnectivityManager rejects with an exception.
            networkCallback = null;
        }
    }
}

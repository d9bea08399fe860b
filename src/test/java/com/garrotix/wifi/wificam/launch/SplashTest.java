package com.garrotix.wifi.wificam.launch;

import static android.Manifest.permission.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Network;

import com.applovin.impl.ba_2;
import com.garrotix.wifi.wificam.activity.LogoActivity;
import com.garrotix.wifi.wificam.activity.SplashActivity;
import com.ironsource.mediationsdk.IronSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.main.NetworkAvailabilityCallback;

/** Issue 4 job 2: the splash, its probe outcomes and its single hand-over. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Before
    public void probeLocally() {
        NetworkAvailabilityCallback.probeHost = "127.0.0.1";
        IronSource.consent = null;
        IronSource.metaData.clear();
    }

    /** The next activity started by from, past its permission requests. */
    static Intent next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()) ? next(from) : next;
    }

    static void assertOpened(Class<?> type, Activity from) {
        assertEquals(type.getName(), next(from).getComponent().getClassName());
    }

    private SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void asksPermissionsProbesAndHandsOverOnce() throws Exception {
        SplashActivity splash = splash();
        String[] asked = {READ_PHONE_STATE, ACCESS_FINE_LOCATION, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(asked, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        splash.onRequestPermissionsResult(1024, asked, new int[] {-1, -1, -1, -1});
        splash.executor.shutdown();
        assertTrue(splash.executor.awaitTermination(10, TimeUnit.SECONDS));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertOpened(LogoActivity.class, splash);
        assertTrue(splash.isFinishing());
        splash.goToNextScreen();
        assertNull(next(splash));
    }

    @Test
    public void reachableSetsUpTheAdSdksAndLeavesWhenNoAdComes() {
        SplashActivity splash = splash();
        android.content.SharedPreferences prefs = splash.getSharedPreferences("unad_sdk", 0);
        prefs.edit().putString("init_sdk_status", "0").commit();
        new ba_2(3, splash, true).run();
        assertEquals("1", prefs.getString("init_sdk_status", null));
        assertEquals(Boolean.TRUE, IronSource.consent);
        assertEquals("false", IronSource.metaData.get("do_not_sell"));
        assertEquals("false", IronSource.metaData.get("is_child_directed"));
        assertNull(next(splash));
        shadowOf(getMainLooper()).idle();
        assertOpened(LogoActivity.class, splash);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unreachableWaitsForANetworkThroughItsCallback() throws Exception {
        SplashActivity lost = splash();
        new ba_2(3, lost, false).run();
        NetworkAvailabilityCallback callback = lost.networkCallback;
        assertTrue(shadowOf(lost.connectivityManager).getNetworkCallbacks().contains(callback));
        callback.onUnavailable();
        shadowOf(getMainLooper()).idle();
        assertOpened(LogoActivity.class, lost);

        SplashActivity found = splash();
        new ba_2(3, found, false).run();
        Network network = ShadowNetwork.newInstance(5);
        found.networkCallback.onAvailable(network);
        assertEquals(network, found.connectivityManager.getBoundNetworkForProcess());
        found.executor.shutdown();
        assertTrue(found.executor.awaitTermination(10, TimeUnit.SECONDS));
        shadowOf(getMainLooper()).idle();
        assertEquals(Boolean.TRUE, IronSource.consent);
        assertOpened(LogoActivity.class, found);
    }
}

/*
 * Checks the splash screen's start-up: its permission request, the seven-second fallback, what a
 * reachable or unreachable probe leads to, and that LogoActivity is opened just once. Before each
 * test the probe is pointed at the local host, and the SDK error flag and IronSource's consent
 * data are cleared. The probe host and the AdState fields are put back afterwards. next() and
 * assertOpened() read the activity another activity started, skipping permission requests, and the
 * other launch tests share them.
 */
package com.garrotix.wifi.wificam.launch;

import static android.Manifest.permission.*;
import static android.os.Looper.getMainLooper;
import static com.garrotix.wifi.wificam.launch.AdRulesTest.reports;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Network;

import app.main.ProbeResultRunnable;
import com.garrotix.wifi.wificam.activity.LogoActivity;
import com.garrotix.wifi.wificam.activity.SplashActivity;
import com.ironsource.mediationsdk.IronSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import ad.mediation.AdState;
import app.main.NetworkAvailabilityCallback;

/** Issue 4 job 2: the splash, its probe outcomes and its single hand-over. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The permissions the splash is expected to request, in exactly this order.
     */
    private static final String[] ASKED = {READ_PHONE_STATE, ACCESS_FINE_LOCATION, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
    private final boolean initialized = AdState.sdkInitialized, initError = AdState.sdkInitError;
    private final String appId = AdState.appId, host = NetworkAvailabilityCallback.probeHost;

    @Before
    public void probeLocally() {
        NetworkAvailabilityCallback.probeHost = "127.0.0.1";
        AdState.sdkInitError = false;
        IronSource.consent = null;
        IronSource.metaData.clear();
    }

    @After
    public void restore() {
        NetworkAvailabilityCallback.probeHost = host;
        AdState.sdkInitialized = initialized;
        AdState.sdkInitError = initError;
        AdState.appId = appId;
    }

    /** The next activity started by from, past its permission requests. */
    static Intent next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()) ? next(from) : next;
    }

    static void assertOpened(Class<?> type, Activity from) {
        // If nothing was started, this fails with a NullPointerException rather than an assertion
        // message.
        assertEquals(type.getName(), next(from).getComponent().getClassName());
    }

    private SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void asksPermissionsAndWithoutAnswerHandsOverOnceAtSevenSeconds() {
        // Not made visible: that step moves the clock on by a frame after the timeout was posted.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().start().resume().get();
        assertArrayEquals(ASKED, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        // 6999 ms is just short of the seven-second timeout, so one more millisecond triggers the
        // hand-over.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(6999));
        assertNull(next(splash));
        assertFalse(splash.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertOpened(LogoActivity.class, splash);
        assertTrue(splash.isFinishing());
        // A second call, followed by another seven seconds, must start nothing more.
        splash.goToNextScreen();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(next(splash));
    }

    @Test
    public void reachableProbeSetsUpTheAdSdksRequestsTheAdAndLeavesWhenItFails() throws Exception {
        SplashActivity splash = splash();
        SharedPreferences prefs = splash.getSharedPreferences("unad_sdk", 0);
        // The status is 0 beforehand and is expected to be 1 once the SDK setup has run.
        prefs.edit().putString("init_sdk_status", "0").commit();
        // Request code 1024 with every result -1 (denied); the flow is expected to carry on
        // regardless.
        splash.onRequestPermissionsResult(1024, ASKED, new int[] {-1, -1, -1, -1});
        // Waits for the background work to finish before its posted results run on the main
        // looper.
        splash.executor.shutdown();
        assertTrue(splash.executor.awaitTermination(10, TimeUnit.SECONDS));
        assertNull(next(splash));
        shadowOf(getMainLooper()).idle(); // no time passes: the hand-over ends the ad flow
        assertEquals("1", prefs.getString("init_sdk_status", null));
        assertEquals(Boolean.TRUE, IronSource.consent);
        assertEquals("false", IronSource.metaData.get("do_not_sell"));
        assertEquals("false", IronSource.metaData.get("is_child_directed"));
        // Both sources were asked: Bigo's failure, then MAX's load failure and error.
        assertEquals(1, reports("type=6 source=bigo_is unit=YOUR_ADGO_UNIT_ID 1001"));
        // 204 No Fill is the failure that MaxAppOpenAd.loadAd reports on every load.
        assertEquals(2, reports("type=6 source=max unit=YOUR_ADGO_UNIT_ID 204No Fill"));
        assertOpened(LogoActivity.class, splash);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unreachableWaitsForANetworkThroughItsCallback() throws Exception {
        SplashActivity lost = splash();
        // Runs the probe result directly with false; the splash is expected to register
        // networkCallback with its ConnectivityManager and wait.
        new ProbeResultRunnable(3, lost, false).run();
        NetworkAvailabilityCallback callback = lost.networkCallback;
        assertTrue(shadowOf(lost.connectivityManager).getNetworkCallbacks().contains(callback));
        // With no network available, the callback hands over to LogoActivity.
        callback.onUnavailable();
        shadowOf(getMainLooper()).idle();
        assertOpened(LogoActivity.class, lost);

        SplashActivity found = splash();
        new ProbeResultRunnable(3, found, false).run();
        Network network = ShadowNetwork.newInstance(5);
        // An arriving network binds the process to it. The follow-up work runs on the executor,
        // which is drained before the looper runs; consent is then expected to be set and
        // LogoActivity opened.
        found.networkCallback.onAvailable(network);
        assertEquals(network, found.connectivityManager.getBoundNetworkForProcess());
        found.executor.shutdown();
        assertTrue(found.executor.awaitTermination(10, TimeUnit.SECONDS));
        shadowOf(getMainLooper()).idle();
        assertEquals(Boolean.TRUE, IronSource.consent);
        assertOpened(LogoActivity.class, found);
    }
}

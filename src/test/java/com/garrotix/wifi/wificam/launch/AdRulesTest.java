/*
 * Drives the ad controller's timing and fallback rules by hand, without the splash flow.
 * controller() wraps a created SplashActivity in an AdController with both handlers on the main
 * looper, a chosen load stage and at most one pending source. The tests then call the poll task
 * and the Bigo and MAX listeners directly. They read the results from the controller's fields,
 * from the activity the splash started and from log lines counted by reports(). The static
 * AdState.sdkInitialized flag is changed by the tests and put back after each one.
 */
package com.garrotix.wifi.wificam.launch;

import static android.os.Looper.getMainLooper;
import static com.garrotix.wifi.wificam.launch.SplashTest.assertOpened;
import static com.garrotix.wifi.wificam.launch.SplashTest.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;

import com.applovin.mediation.MaxError;
import com.garrotix.wifi.wificam.activity.LogoActivity;
import com.garrotix.wifi.wificam.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import ad.mediation.AdController;
import ad.mediation.AdEventListener;
import ad.mediation.AdPollTask;
import ad.mediation.AdState;
import ad.mediation.MaxAdEventListener;
import app.main.SplashCanceller;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.InterstitialAd;

/** Issue 4's rules: AdPollTask's tick and timeout, the listeners' fallback to the next source. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    /**
     * Read when the test instance is built, before any test body changes it, so restore() can put
     * the shared static back.
     */
    private final boolean initialized = AdState.sdkInitialized;

    @After
    public void restore() {
        AdState.sdkInitialized = initialized;
    }

    /** A controller of a fresh splash at the given stage, with one source left (or none). */
    private static AdController controller(int loadStage, String pending) {
        // Only onCreate runs, so nothing tied to the splash's start or resume is triggered
        // alongside the controller set up here.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        AdController c = new AdController(splash.getApplication());
        c.activity = splash;
        c.splashCanceller = new SplashCanceller(splash);
        // One main-looper Handler serves as both handlers, so idling the main looper runs every
        // posted init and timeout step.
        c.initHandler = c.timeoutHandler = new Handler(getMainLooper());
        c.loadStage = loadStage;
        if (pending != null) c.pendingSources.add(pending);
        return c;
    }

    /**
     * Counts the AdReporter log lines that contain text. SplashTest and MainMenuTest use it too,
     * and the count covers everything logged so far in the same test.
     */
    static long reports(String text) {
        return ShadowLog.getLogsForTag("AdReporter").stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void timeoutTicksThenReportsOnceAndLateLoadsAreNotShown() {
        AdState.sdkInitialized = true;
        AdController c = controller(0, null);
        c.timeoutSeconds = 2;
        c.timeoutTask = new AdPollTask(c, 5);
        // A single tick with no clock movement must leave the controller not timed out and must
        // start no activity.
        c.timeoutTask.run();
        assertFalse(c.timedOut);
        assertNull(next(c.activity));

        // Five seconds is well past timeoutSeconds = 2, so the stage is expected at 2, timedOut
        // set, one timeout report logged and the hand-over to LogoActivity made.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, c.loadStage);
        assertTrue(c.timedOut);
        assertEquals(1, reports("Ad load timeout"));
        assertOpened(LogoActivity.class, c.activity);

        // Loads that arrive after the timeout, from Bigo and then from MAX, must keep no ad and
        // attempt no display, and a further tick must not report the timeout a second time.
        new AdEventListener(c, 2).onAdLoaded(new InterstitialAd());
        new MaxAdEventListener(c).onAdLoaded(null);
        c.timeoutTask.run();
        assertNull(c.interstitialAd);
        assertEquals(0, reports("display failed"));
        assertEquals(1, reports("Ad load timeout"));
    }

    @Test
    public void listenersFallBackWhileStageBelowTwoAndSourcesRemainElseReportTheError() {
        AdState.sdkInitialized = false;
        // Stage 1 is below 2 and one source is pending, so each listener's failure moves
        // currentSource to that pending source.
        AdController bigoNext = controller(1, "max");
        new AdEventListener(bigoNext, 2).onError(new AdError(1, "x"));
        assertEquals("max", bigoNext.currentSource);

        AdController maxNext = controller(1, "bigo_is");
        new MaxAdEventListener(maxNext).onAdLoadFailed("unit", new MaxError(3, "x"));
        assertEquals("bigo_is", maxNext.currentSource);

        // Timed out (stage 2) with a source left: the load failure and the error are both reported.
        AdController bigoFails = controller(2, "max");
        new AdEventListener(bigoFails, 2).onError(new AdError(2, "x"));
        AdController maxFails = controller(2, "bigo_is");
        new MaxAdEventListener(maxFails).onAdLoadFailed("unit", new MaxError(4, "x"));
        // Each count is 2 because the failing source logs both a load failure and an error. The
        // source named is the listener's own, not the pending one.
        assertEquals(2, reports("source=bigo_is unit=null 2x"));
        assertEquals(2, reports("source=max unit=null 4x"));
        for (AdController c : new AdController[] {bigoFails, maxFails}) {
            // Instead of switching to the pending source, each controller is expected to set
            // currentSource to unadsdk, leave one entry in the pending list and hand over to
            // LogoActivity.
            assertEquals("unadsdk", c.currentSource);
            assertEquals(1, c.pendingSources.size());
            assertOpened(LogoActivity.class, c.activity);
        }
    }
}

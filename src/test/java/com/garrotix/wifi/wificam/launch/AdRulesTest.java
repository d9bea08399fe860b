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
    private static AdController controller(SplashActivity splash) {
        AdController c = new AdController(splash.getApplication());
        c.activity = splash;
        c.splashCanceller = new SplashCanceller(splash);
        c.initHandler = c.timeoutHandler = new Handler(getMainLooper());
        return c;
    }

    private static SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).create().get();
    }

    private static long reports(String text) {
        return ShadowLog.getLogsForTag("AdReporter").stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void timeoutTicksThenReportsOnceAndLateLoadsAreNotShown() {
        SplashActivity splash = splash();
        AdController c = controller(splash);
        c.timeoutSeconds = 2;
        AdState.sdkInitialized = true;
        c.timeoutTask = new AdPollTask(c, 5);
        c.timeoutTask.run();
        assertFalse(c.timedOut);
        assertNull(next(splash));

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, c.loadStage);
        assertTrue(c.timedOut);
        assertEquals(1, reports("Ad load timeout"));
        assertOpened(LogoActivity.class, splash);

        new AdEventListener(c, 2).onAdLoaded(new InterstitialAd());
        new MaxAdEventListener(c).onAdLoaded(null);
        c.timeoutTask.run();
        assertNull(c.interstitialAd);
        assertEquals(0, reports("display failed"));
        assertEquals(1, reports("Ad load timeout"));
    }

    @Test
    public void listenersFallBackWhileStageBelowTwoAndSourcesRemainElseReportTheError() {
        SplashActivity first = splash();
        AdController c = controller(first);
        c.loadStage = 1;
        c.pendingSources.add("max");
        new AdEventListener(c, 2).onError(new AdError(1001, "no fill"));
        assertEquals("max", c.currentSource);
        assertTrue(c.pendingSources.isEmpty());
        assertOpened(LogoActivity.class, first);

        SplashActivity late = splash();
        AdController d = controller(late);
        d.loadStage = 2;
        d.pendingSources.add("bigo_is");
        new MaxAdEventListener(d).onAdLoadFailed("unit", new MaxError(204, "No Fill"));
        new AdEventListener(d, 2).onError(new AdError(1001, "no fill"));
        assertEquals(1, d.pendingSources.size());
        assertOpened(LogoActivity.class, late);
    }
}

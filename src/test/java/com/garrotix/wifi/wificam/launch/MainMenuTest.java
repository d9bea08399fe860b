/*
 * Exercises the LogoActivity main menu, the help screen, and the feed-ad and network-callback
 * paths. Each test points network probes at the local host, and the probe host and the
 * ConsentManager singleton are put back afterwards. proxy() turns a lambda into an interface
 * implementation: one fills Camera's native listener and another records AdgoLoader's failure
 * callbacks. Started activities are read through SplashTest's next and assertOpened, and ad
 * reports through AdRulesTest.reports.
 */
package com.garrotix.wifi.wificam.launch;

import static android.os.Looper.getMainLooper;
import static com.garrotix.wifi.wificam.launch.AdRulesTest.reports;
import static com.garrotix.wifi.wificam.launch.SplashTest.assertOpened;
import static com.garrotix.wifi.wificam.launch.SplashTest.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Network;
import android.os.Process;
import android.widget.TextView;

import com.garrotix.wifi.utils.Camera;
import com.garrotix.wifi.wificam.activity.HelpActivity;
import com.garrotix.wifi.wificam.activity.LogoActivity;
import com.garrotix.wifi.wificam.activity.PlayActivity;
import com.garrotix.wifi.wificam.activity.PlayBackActivity;
import com.garrotix.wifi.wificam.activity.R;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import ad.mediation.AdgoLoader;
import ad.mediation.FeedAdCallback;
import aderror.AdError2;
import app.main.ConsentManager;
import app.main.NetworkAvailabilityCallback;
import app.media.SwitchingAdapter;

/** Issue 4 jobs 3 and 4: the main menu and the help screen; the feed ad's failure paths. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * Read at construction, before probeLocally replaces it, so restore() can put the original
     * back.
     */
    private final String host = NetworkAvailabilityCallback.probeHost;
    private final ConsentManager consent = ConsentManager.instance;

    @Before
    public void probeLocally() {
        NetworkAvailabilityCallback.probeHost = "127.0.0.1";
    }

    @After
    public void restore() {
        NetworkAvailabilityCallback.probeHost = host;
        ConsentManager.instance = consent;
    }

    /**
     * Builds a java.lang.reflect.Proxy that implements only type and sends every method call to
     * handler.
     */
    static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }

    private LogoActivity menu() {
        return Robolectric.buildActivity(LogoActivity.class).setup().get();
    }

    @Test
    public void menuAsksConsentStaysOpensScreensAndBackDeinitsCamera() throws Exception {
        int[] asked = {0};
        ConsentManager manager = new ConsentManager(RuntimeEnvironment.getApplication());
        // getField finds only a public field. The anonymous ConsentInformation counts each consent
        // request and then calls the inherited method.
        Field field = ConsentManager.class.getField("consentInformation");
        field.setAccessible(true);
        field.set(manager, new ConsentInformation() {
            @Override
            public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                    OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
                asked[0]++;
                super.requestConsentInfoUpdate(activity, parameters, onSuccess, onFailure);
            }
        });
        ConsentManager.instance = manager;
        LogoActivity menu = menu();
        // Opening the menu is expected to ask for consent exactly once, start nothing and stay
        // open.
        assertEquals(1, asked[0]);
        assertNull(next(menu));
        assertFalse(menu.isFinishing());
        // The banner is expected at 320 dp converted to pixels by the screen density, within one
        // pixel.
        assertEquals(menu.getResources().getDisplayMetrics().density * 320,
                menu.bannerView.getLayoutParams().width, 1);

        menu.findViewById(R.id.ivLogoStart).performClick();
        assertOpened(PlayActivity.class, menu);
        menu.findViewById(R.id.ivLogoInfo).performClick();
        // The help screen is built from the very intent the menu started.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, next(menu)).setup().get();
        TextView text = help.findViewById(R.id.tvHelp);
        assertEquals(help.getString(R.string.help_text), text.getText().toString());
        assertTrue(text.isShown());
        // The consent button opens no activity and does not close the menu.
        menu.findViewById(R.id.openUMP).performClick();
        assertNull(next(menu));
        assertFalse(menu.isFinishing());

        // A non-null listener goes in first, so the null check after back proves the camera was
        // deinitialized. The process is also expected to be killed.
        Camera.nativeListener = proxy(Camera.NativeListener.class, (p, m, a) -> null);
        menu.onBackPressed();
        assertNull(Camera.nativeListener);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void reachableResumeRequestsTheFeedAdWhichFailsAndNetworkCallbacksRetry() {
        LogoActivity menu = menu();
        // On resume the menu's loader is expected to use a SwitchingAdapter of kind 28 and to
        // report one A002 failure, leaving the ad layout empty.
        assertEquals(28, ((SwitchingAdapter) menu.adLoader.listener).kind);
        assertEquals(1, reports("type=6 source=unadsdk unit=YOUR_AD_UNIT_ID " + menu.getString(R.string.unad_A002)));
        assertEquals(0, menu.adLayout.getChildCount());
        menu.findViewById(R.id.ivLogoStart).performClick();
        assertOpened(PlayActivity.class, menu);
        List<String> errors = new ArrayList<>();
        // Records each failure callback as the method name followed by the AdError2 code, such as
        // onErrorA002.
        AdgoLoader loader = new AdgoLoader(menu, proxy(FeedAdCallback.class,
                (p, m, a) -> errors.add(m.getName() + ((AdError2) a[0]).code)));
        // The first load fails with A002; once the unit is cleared, the next load fails with A001.
        loader.prepareLoad();
        loader.adUnitId = null;
        loader.prepareLoad();
        assertEquals(List.of("onErrorA002", "onErrorA001"), errors);
        // A failure with an ad still pending loads that ad instead of failing.
        loader.adUnitId = "unit";
        loader.pendingAds.add("next");
        loader.handleLoadError("1", "x", "src");
        assertEquals(List.of("onErrorA002", "onErrorA001", "onErrorA002"), errors);
        assertTrue(loader.pendingAds.isEmpty());
        // Only the null-unit load reported A001, so the count stays at 1.
        assertEquals(1, reports("unit=null " + menu.getString(R.string.unad_A001)));

        // Built before the probe host changes, so its own start-up probe still goes to the local
        // host.
        PlayBackActivity playBack = Robolectric.buildActivity(PlayBackActivity.class).setup().get();
        NetworkAvailabilityCallback.probeHost = "127.0.0.1:1"; // closed port: the HTTPS probes fail at once
        // With the loader cleared, the non-null loader checked after onAvailable must be one that
        // the callback created.
        menu.adLoader = null;
        Network network = ShadowNetwork.newInstance(3);
        // The callback is expected to bind the process to the network and give the menu a new
        // SwitchingAdapter loader once the looper runs; the ad layout stays empty because the
        // probe fails.
        new NetworkAvailabilityCallback(menu, 0).onAvailable(network);
        shadowOf(getMainLooper()).idle();
        assertEquals(network, menu.connectivityManager.getBoundNetworkForProcess());
        assertTrue(menu.adLoader.listener instanceof SwitchingAdapter);
        assertEquals(0, menu.adLayout.getChildCount());

        Network other = ShadowNetwork.newInstance(4);
        // The same callback with the playback screen binds the process to the other network, and
        // the playback ad container stays empty.
        new NetworkAvailabilityCallback(playBack, 1).onAvailable(other);
        shadowOf(getMainLooper()).idle();
        assertEquals(other, playBack.connectivityManager.getBoundNetworkForProcess());
        assertEquals(0, playBack.adContainer.getChildCount());
    }
}

package ad.mediation;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAppOpenAd;

import java.util.ArrayList;

import app.main.SplashCanceller;
import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import timeutil.TimeUtils;

/**
 * The splash ad flow: once the SDK is ready it tries the unit's sources in turn within
 * timeoutSeconds; an error or a closed ad ends the flow and lets the splash go on.
 */
public final class AdController {
    /** When a full-screen ad last showed, shared by all controllers. */
    public static long lastShowTime;
    /** Shortest time between two full-screen ads, in ms. */
    public static final long SHOW_INTERVAL = 30000L;

    public final Application application;
    public Activity activity;
    public String adUnitId;
    public int rewardAmount;
    public int rewardTime;
    public SplashCanceller splashCanceller;
    public View adView;
    public Ad splashAd;
    public InterstitialAd interstitialAd;
    public MaxAppOpenAd maxAppOpenAd;
    /** Sources still to try, in order. */
    public final ArrayList<String> pendingSources = new ArrayList<>();
    public String currentSource = "unadsdk";
    /** 1 while sources are tried, 2 once the load has timed out. */
    public int loadStage;
    public int loadMode;
    public boolean prepared;
    public boolean configReady;
    public boolean adHandled;
    public boolean timedOut;
    public int timeoutSeconds = 5;
    public Handler initHandler;
    public Handler timeoutHandler;
    public Handler pollHandler;
    public Handler retryHandler;
    public Handler interstitialHandler;
    public AdPollTask initTask;
    public AdPollTask timeoutTask;
    public AdPollTask pollTask;
    public AdPollTask interstitialTask;
    public int timeoutTicks;
    public int pollTicks;
    public int retryTicks;
    public int interstitialTicks;

    public AdController(Application application) {
        this.application = application;
    }

    /** Waits for the SDK (initTask) while the load timeout (timeoutTask) ticks each second. */
    public void load(Activity activity) {
        this.activity = activity;
        initHandler = new Handler(Looper.getMainLooper());
        timeoutHandler = initHandler;
        initTask = new AdPollTask(this, 3);
        timeoutTask = new AdPollTask(this, 5);
        initHandler.post(initTask);
        timeoutHandler.postDelayed(timeoutTask, 1000L);
    }

    /** The unit's sources: the Bigo interstitial, then the MAX app-open ad. */
    public void prepare() {
        prepared = true;
        pendingSources.add("bigo_is");
        pendingSources.add("max");
        configReady = true;
    }

    public void loadAd() {
        loadStage = 1;
        loadNext();
    }

    public void loadNext() {
        currentSource = pendingSources.remove(0);
        if ("max".equals(currentSource)) {
            new AdEventListener(this, 2).loadAppOpen(AdState.sdkInitialized);
        } else {
            new InterstitialAdLoader(new AdEventListener(this, 2)).loadAd(adUnitId);
        }
    }

    /** Ends the flow with an error: reports it, stops the timeout and lets the splash go on. */
    public void notifyError(String source, String code, String message) {
        AdReporter.getInstance().report(activity, adUnitId, code + message, "6", source);
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(timeoutTask);
        }
        if (splashCanceller != null) {
            splashCanceller.activity.goToNextScreen();
        }
    }

    public static void handleAdClose(AdController controller) {
        if (controller.splashCanceller != null) {
            controller.splashCanceller.activity.goToNextScreen();
        }
    }

    /** A full-screen ad may show once SHOW_INTERVAL has passed since the last one. */
    public static boolean canShow(Activity activity) {
        return activity != null && TimeUtils.now() - lastShowTime >= SHOW_INTERVAL;
    }

    public static void removeAdView(Activity activity, View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void reportLoaded(Activity activity, String unitId, String source, String count) {
        AdReporter.getInstance().report(activity, unitId, count, "1", source);
    }

    public void reportImpression(Activity activity, String unitId, String source, String count) {
        AdReporter.getInstance().report(activity, unitId, count, "2", source);
    }

    public void reportClick(Activity activity, String unitId, String source, String count) {
        AdReporter.getInstance().report(activity, unitId, count, "3", source);
    }
}

/*
 * Receives load, show, click and close callbacks from the Bigo and Pangle SDKs on behalf of one
 * AdController, and starts the MAX app-open load. The type given at construction picks which
 * network label each report carries and which teardown runs. Results flow back into the
 * controller: impressions, clicks and loads go to its report methods, and closes go to
 * handleAdClose. Failures either advance to the next pending source through loadNext or end in
 * notifyError. Fallback stops once loadStage reaches 2, which the timeout poll sets.
 */
package ad.mediation;

import android.app.Activity;

import com.applovin.mediation.ads.MaxAppOpenAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;

import java.util.Date;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.SplashAdInteractionListener;

import app.main.AdCallback;
import app.main.SplashCanceller;

import timeutil.TimeUtils;

/**
 * Bigo / Pangle 广告事件聚合回调：展示、点击、加载等，并负责加载 MAX 开屏广告
 */
public final class AdEventListener implements
        AdLoadListener,
        SplashAdInteractionListener,
        AdInteractionListener,
        PAGAppOpenAdInteractionListener,
        PAGNativeAdInteractionListener {

    public final AdController controller;
    /**
     * type selects branches: 2 and 4 have their own paths in several callbacks, 3 only changes the
     * click label, and any other value takes the default branches.
     */
    public final int type;

    public AdEventListener(AdController controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    /** 加载 MAX 开屏广告；不可用时转入下一个广告源 */
    public final void loadAppOpen(boolean success) {
        AdController c = controller;
        if (success) {
            try {
                // Stored on the controller so MaxAdEventListener.onAdLoaded can check isReady and
                // call showAd on the same object.
                c.maxAppOpenAd = new MaxAppOpenAd(null, c.activity);
                // Listener and revenue listener are two separate MaxAdEventListener objects bound
                // to the same controller.
                c.maxAppOpenAd.setListener(new MaxAdEventListener(c));
                c.maxAppOpenAd.setRevenueListener(new MaxAdEventListener(c));
                c.maxAppOpenAd.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
                String message = e.getMessage();
                BaseAdLoader.reportLoadFail(c.activity, c.adUnitId, "unadsdk", "" + message);
                // A thrown setup error still falls back: with loadStage 1 and two pending sources
                // loadNext runs, but once loadStage is 2 or no source remains it ends in an
                // 'unadsdk' error.
                if (c.loadStage < 2 && c.pendingSources.size() != 0) {
                    c.loadNext();
                } else {
                    c.notifyError("unadsdk", "-1", "" + message);
                }
            }
        } else {
            // A false flag never creates the MAX ad; it goes straight to the next source, or
            // reports 'max' with 'not ad' when fallback is closed.
            if (c.loadStage >= 2 || c.pendingSources.size() == 0) {
                c.notifyError("max", "-1", "not ad");
                return;
            }
            c.loadNext();
        }
    }

    @Override
    public final void onAdClicked() {
        // Labels: 2 is 'bigo', 3 'unad_bigo', 4 'pangle', and every other value 'unad_pangle'.
        switch (type) {
            case 2: {
                controller.reportClick(controller.activity, controller.adUnitId, "bigo", "1");
                return;
            }
            case 3: {
                controller.reportClick(controller.activity, controller.adUnitId, "unad_bigo", "1");
                return;
            }
            case 4: {
                controller.reportClick(controller.activity, controller.adUnitId, "pangle", "1");
                return;
            }
            default: {
                controller.reportClick(controller.activity, controller.adUnitId, "unad_pangle", "1");
                return;
            }
        }
    }

    @Override
    public final void onAdClosed() {
        AdController c;
        switch (type) {
            // Only type 2 also destroys the controller's splash ad after the close is handled.
            case 2: {
                c = controller;
                AdController.removeAdView(c.activity, c.adView);
                AdController.removeAdView(c.activity, null);
                AdController.handleAdClose(c);
                Ad ad = c.splashAd;
                if (ad != null) {
                    ad.destroy();
                }
                return;
            }
            default: {
                c = controller;
                AdController.removeAdView(c.activity, c.adView);
                AdController.removeAdView(c.activity, null);
                AdController.handleAdClose(c);
                return;
            }
        }
    }

    @Override
    public final void onAdDismissed() {
        AdController c;
        switch (type) {
            // Only type 4 reacts to dismissal, closing the ad and stamping lastShowTime in epoch
            // milliseconds; other types ignore it.
            case 4: {
                c = controller;
                AdController.handleAdClose(c);
                AdController.lastShowTime = new Date().getTime();
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onAdError(AdError error) {
        AdController c;
        switch (type) {
            case 2: {
                c = controller;
                AdController.removeAdView(c.activity, c.adView);
                AdController.removeAdView(c.activity, null);
                // Code and message are joined without a separator, so code 1001 with message x is
                // reported as 1001x.
                BaseAdLoader.reportLoadFail(c.activity, c.adUnitId, "bigo", error.getCode() + error.getMessage());
                // Fallback is allowed only while loadStage is below 2 and a source is still
                // pending; the timeout poll sets loadStage to 2.
                if (!(controller.loadStage >= 2) && !(controller.pendingSources.size() == 0)) {
                    controller.loadNext();
                    return;
                }
                c.notifyError("bigo", error.getCode() + "", error.getMessage() + "");
                return;
            }
            default: {
                c = controller;
                AdController.removeAdView(c.activity, c.adView);
                AdController.removeAdView(c.activity, null);
                // Every type other than 2, including 3 and 4, is reported here as 'unad_pangle'.
                BaseAdLoader.reportLoadFail(c.activity, c.adUnitId, "unad_pangle", error.getCode() + error.getMessage());
                if (!(controller.loadStage >= 2) && !(controller.pendingSources.size() == 0)) {
                    controller.loadNext();
                    return;
                }
                c.notifyError("unad_pangle", error.getCode() + "", error.getMessage() + "");
                return;
            }
        }
    }

    @Override
    public final void onAdFinished() {
        // Finishing tears down the same way as a type 2 close for every type, destroying the
        // splash ad too.
        AdController c;
        c = controller;
        AdController.removeAdView(c.activity, c.adView);
        AdController.removeAdView(c.activity, null);
        AdController.handleAdClose(c);
        Ad ad = controller.splashAd;
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    public final void onAdImpression() {
        AdController c;
        switch (type) {
            case 2: {
                c = controller;
                // Impressions cancel any pending splash canceller work before reporting; types
                // other than 2 report as 'unad_bigo'.
                SplashCanceller sc = c.splashCanceller;
                if (sc != null) {
                    sc.cancelPending();
                }
                c.reportImpression(c.activity, c.adUnitId, "bigo", "1");
                return;
            }
            default: {
                c = controller;
                SplashCanceller sc = c.splashCanceller;
                if (sc != null) {
                    sc.cancelPending();
                }
                c.reportImpression(c.activity, c.adUnitId, "unad_bigo", "1");
                return;
            }
        }
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // Only interstitial loads may arrive here: any other Ad subtype makes this cast throw
        // ClassCastException.
        InterstitialAd interstitialAd = (InterstitialAd) ad;
        AdController c = controller;
        c.reportLoaded(c.activity, c.adUnitId, "bigo_is", "1");
        // After the timeout poll has fired the load is only reported; nothing is shown and no
        // error is raised.
        if (controller.timedOut) {
            boolean init = AdState.sdkInitialized;
        } else {
            // adHandled is set before the show checks, so even a failed show keeps the timeout
            // poll from reporting; the failure is reported below as 'bigo_is'.
            c.adHandled = true;

            if (AdController.canShow(controller.activity)) {
                Activity act = controller.activity;
                if (act != null && !act.isFinishing()) {
                    c.interstitialAd = interstitialAd;
                    // The shown interstitial gets its own AdCallback, built from this listener
                    // with code 5, for its later interaction events.
                    interstitialAd.setAdInteractionListener(new AdCallback(this, 5));
                    c.interstitialAd.show();
                    return;
                }
            }
            controller.notifyError("bigo_is", "-1", "Ad This display failed");
        }
    }

    @Override
    public final void onAdOpened() {
        AdController c = controller;

        switch (type) {
            // Type 2 ignores open events; every other type cancels pending splash work.
            case 2: {
                return;
            }
            default: {
                SplashCanceller canceller = c.splashCanceller;
                if (canceller != null) {
                    canceller.cancelPending();
                }
                return;
            }
        }
    }

    @Override
    public final void onAdShowed() {
        AdController c;
        switch (type) {
            case 4: {
                c = controller;
                // Type 4 also records the show time, then reports as 'pangle'; other types report
                // as 'unad_pangle'.
                AdController.lastShowTime = TimeUtils.now();
                SplashCanceller sc = c.splashCanceller;
                if (sc != null) {
                    sc.cancelPending();
                }
                c.reportImpression(c.activity, c.adUnitId, "pangle", "1");
                return;
            }
            default: {
                c = controller;
                SplashCanceller sc = c.splashCanceller;
                if (sc != null) {
                    sc.cancelPending();
                }
                c.reportImpression(c.activity, c.adUnitId, "unad_pangle", "1");
                return;
            }
        }
    }

    @Override
    public final void onAdSkipped() {
        AdController c;
        // Skipping tears down exactly like finishing: remove views, handle the close, destroy the
        // splash ad.
        c = controller;
        AdController.removeAdView(c.activity, c.adView);
        AdController.removeAdView(c.activity, null);
        AdController.handleAdClose(c);
        Ad ad = c.splashAd;
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    public final void onError(AdError error) {
        AdController c = controller;
        // Interstitial load failures are reported as 'bigo_is' and follow the same fallback rule
        // as onAdError.
        BaseAdLoader.reportLoadFail(c.activity, c.adUnitId, "bigo_is", error.getCode() + error.getMessage());
        if (controller.loadStage >= 2 || controller.pendingSources.size() == 0) {
            c.notifyError("bigo_is", error.getCode() + "", error.getMessage() + "");
        } else {
            controller.loadNext();
        }
    }
}

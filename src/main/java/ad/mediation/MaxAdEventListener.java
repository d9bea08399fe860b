/*
 * Forwards AppLovin MAX app-open callbacks to one AdController: clicks and impressions go to its
 * report methods, a hidden ad goes to handleAdClose, and load failures fall back to the next
 * source or end in notifyError. A successful load shows the controller's maxAppOpenAd right away
 * when the activity can still show it.
 */
package ad.mediation;

import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;

import app.main.SplashCanceller;

/**
 * AppLovin MAX 开屏广告回调：加载、展示、点击、关闭及收益
 */
public final class MaxAdEventListener implements
        MaxAdListener,
        MaxAdRevenueListener {

    public final AdController controller;

    public MaxAdEventListener(AdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
        AdController c = controller;
        c.reportClick(c.activity, c.adUnitId, "max", "1");
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // The code string carries a trailing space and the message a fixed prefix before the MAX
        // error text.
        String code = error.getCode() + " ";
        String msg = " max is onAdFailed>" + error.getMessage();
        controller.notifyError("max", code, msg);
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
        AdController c;
        c = controller;
        c.reportImpression(c.activity, c.adUnitId, "max", "1");
        SplashCanceller canceller = c.splashCanceller;
        if (canceller != null) {
            canceller.cancelPending();
        }
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        AdController c = controller;
        AdController.handleAdClose(c);
    }

    @Override
    public final void onAdLoadFailed(String unitId, MaxError error) {
        AdController c = controller;
        BaseAdLoader.reportLoadFail(c.activity, c.adUnitId, "max", error.getCode() + error.getMessage());
        // Same fallback rule as the Bigo callbacks: loadNext only while loadStage is below 2 and
        // sources remain.
        if (controller.loadStage >= 2 || controller.pendingSources.size() == 0) {
            c.notifyError("max", error.getCode() + "", error.getMessage() + "");
        } else {
            controller.loadNext();
        }
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
        AdController c;
        c = controller;
        c.reportLoaded(c.activity, c.adUnitId, "max", "1");
        // Once the timeout poll has fired, a late load is reported but never shown.
        if (controller.timedOut) {
            boolean init = AdState.sdkInitialized;
        } else {
            if (AdController.canShow(controller.activity)) {
                if (controller.activity != null && !controller.activity.isFinishing()) {
                    MaxAppOpenAd appOpenAd = controller.maxAppOpenAd;
                    if (appOpenAd != null && appOpenAd.isReady()) {
                        // adHandled is set and the timeout task removed, when its handler exists,
                        // only on a real show; any failed check below ends in an 'unadsdk' error
                        // instead.
                        controller.adHandled = true;
                        controller.maxAppOpenAd.showAd();
                        Handler h = c.timeoutHandler;
                        if (h != null) {
                            h.removeCallbacks(controller.timeoutTask);
                        }
                        return;
                    }
                }
            }
            controller.notifyError("unadsdk", "-1", "Ad This display failed");
        }
    }

    @Override
    public final void onAdRevenuePaid(MaxAd ad) {
    }
}

package app.main;

import android.app.Activity;

import com.garrotix.wifi.wificam.activity.PlayBackActivity;
import com.garrotix.wifi.wificam.base.BaseMediaListActivity;
import com.unad.sdk.UNADFeedAdView;

import ad.mediation.AdController;
import ad.mediation.AdEventListener;
import ad.mediation.FeedAdCallback;
import aderror.AdError2;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;

/**
 * One callback for several owners; type says which: 0 the selection count of a media list, 1 the
 * feed ad of PlayBackActivity, 5 the events of a shown Bigo interstitial (owner AdEventListener).
 */
public final class AdCallback implements FeedAdCallback, AdInteractionListener {
    public final Object owner;
    public final int type;
    /** The owner when it is an Activity, else null. */
    public final Activity activity;

    public AdCallback(Object owner, int type) {
        this.owner = owner;
        this.type = type;
        this.activity = owner instanceof Activity ? (Activity) owner : null;
    }

    public void onSelectedCountChanged(int count) {
        ((BaseMediaListActivity) owner).showSelectedCount(count);
    }

    @Override
    public void onAdLoaded(UNADFeedAdView adView) {
        ((PlayBackActivity) activity).adContainer.addView(adView);
        activity.runOnUiThread(new PlayBackRunnable(this, 0));
    }

    @Override
    public void onAdClose() {
        activity.runOnUiThread(new PlayBackRunnable(this, 1));
    }

    /** A failed feed ad leaves the container as it is. */
    @Override
    public void onError(AdError2 error) {
    }

    @Override
    public void onAdRequested() {
    }

    @Override
    public void onAdShown() {
    }

    private AdController controller() {
        return ((AdEventListener) owner).controller;
    }

    @Override
    public void onAdError(AdError error) {
        controller().notifyError("bigo_is", error.getCode() + "", error.getMessage() + "");
    }

    @Override
    public void onAdImpression() {
        AdController c = controller();
        if (c.splashCanceller != null) {
            c.splashCanceller.cancelPending();
        }
        c.reportImpression(c.activity, c.adUnitId, "bigo_is", "1");
    }

    @Override
    public void onAdClicked() {
        AdController c = controller();
        c.reportClick(c.activity, c.adUnitId, "bigo_is", "1");
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
        AdController.handleAdClose(controller());
    }
}

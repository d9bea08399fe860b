/*
 * Handles clicks on a feed ad view, with an action code chosen when the listener is created.
 */
package ad.mediation;

import android.view.View;

import com.unad.sdk.UNADFeedAdView;

/**
 * 信息流广告视图点击回调
 */
public final class FeedClickListener implements View.OnClickListener {

    public final int action;
    public final UNADFeedAdView adView;

    public FeedClickListener(UNADFeedAdView adView, int action) {
        this.action = action;
        this.adView = adView;
    }

    @Override
    public final void onClick(View view) {
        // Every action value, 0, 1 or other, runs the same getClass call on the stored view.
        switch (action) {
            case 0:
                adView.getClass();
                break;
            case 1:
                adView.getClass();
                break;
            default:
                adView.getClass();
                break;
        }
    }
}

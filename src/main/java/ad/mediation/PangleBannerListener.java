/*
 * Forwards Pangle banner click and show events to the banner view held by a BannerHolder,
 * reporting them under 'pangle'; dismissal reports nothing.
 */
package ad.mediation;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.unad.sdk.UNADBannerView;

import banner.BannerHolder;

/**
 * Pangle 横幅广告交互回调：展示 / 点击 / 隐藏
 */
public final class PangleBannerListener implements PAGBannerAdInteractionListener {

    public final BannerHolder banner;

    public PangleBannerListener(BannerHolder banner) {
        this.banner = banner;
    }

    @Override
    public final void onAdClicked() {
        // bannerView must be a UNADBannerView; any other type makes this cast throw
        // ClassCastException.
        UNADBannerView v = (UNADBannerView) banner.bannerView;
        v.reportClick(v.activity, v.adUnitId, "pangle");
    }

    @Override
    public final void onAdDismissed() {
        UNADBannerView v = (UNADBannerView) banner.bannerView;
        v.getClass();
    }

    @Override
    public final void onAdShowed() {
        UNADBannerView v = (UNADBannerView) banner.bannerView;
        v.reportShow(v.activity, v.adUnitId, "pangle");
    }
}

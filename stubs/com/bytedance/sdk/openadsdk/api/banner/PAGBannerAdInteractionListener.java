// Stand-in for the Pangle ad SDK: events of a shown banner ad. No ad is ever served.
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}

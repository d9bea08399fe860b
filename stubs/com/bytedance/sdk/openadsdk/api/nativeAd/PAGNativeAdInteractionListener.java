// Stand-in for the Pangle ad SDK: events of a shown native ad. No ad is ever served.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public interface PAGNativeAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}

// Stand-in for the Pangle ad SDK: events of a shown app-open ad. No ad is ever served.
package com.bytedance.sdk.openadsdk.api.open;

public interface PAGAppOpenAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}

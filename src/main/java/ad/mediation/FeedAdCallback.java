/*
 * Defines the callbacks a feed ad load reports to: error, loaded view, request, shown and close.
 */
package ad.mediation;

import com.unad.sdk.UNADFeedAdView;

import aderror.AdError2;

/**
 * 信息流广告加载回调：成功 / 失败 / 请求 / 展示 / 关闭
 */
public interface FeedAdCallback {
    void onError(AdError2 error);

    void onAdLoaded(UNADFeedAdView adView);

    void onAdClose();

    void onAdRequested();

    void onAdShown();
}

/*
 * Loads feed ads through the aggregated SDK for one activity and sends failures to a
 * FeedAdCallback, reporting each failure through AdReporter while reportEnabled is true. A load
 * error moves on to the next entry of pendingAds or, when the list is empty, ends in onError.
 */
package ad.mediation;

import android.app.Activity;
import android.content.Context;

import com.garrotix.wifi.wificam.activity.R;

import textutil.StringUtils;

import timeutil.TimeUtils;

import aderror.AdError2;

import java.util.ArrayList;

/**
 * 聚合SDK信息流广告加载器
 */
public final class AdgoLoader extends BaseAdLoader {

    public final Activity activity;
    public final FeedAdCallback listener;
    public String adUnitId;
    public ArrayList pendingAds = new ArrayList();
    public boolean reportEnabled = true;

    public AdgoLoader(Activity activity, FeedAdCallback listener) {
        this.activity = activity;
        this.adUnitId = "YOUR_AD_UNIT_ID";
        this.listener = listener;
    }

    /** 广告加载失败：上报后尝试下一个广告，没有剩余广告时回调失败 */
    public final void handleLoadError(String code, String msg, String source) {
        if (reportEnabled) {
            AdReporter.getInstance().report(activity, adUnitId,
                    StringUtils.join(source, "#", msg), "6", source);
        }
        // With no pending ads left, the error is passed on under the 'google' source with the code
        // as given.
        if (pendingAds.size() <= 0) {
            notifyError("google", StringUtils.concat(code, ""), "" + msg);
            return;
        }
        loadNextAd();
    }

    /** 请求信息流广告 */
    public final void load() {
        loadFailed = false;
        loadRequested = false;
        renderRequested = false;
        String unitId = this.adUnitId;
        Context ctx = this.activity;
        // Both branches end in notifyError: a null unit id reports A001, any other reports A002,
        // each with its message from string resources.
        if (unitId == null) {
            notifyError("unadsdk", "A001", ctx.getString(R.string.unad_A001));
        } else {
            notifyError("unadsdk", "A002", ctx.getString(R.string.unad_A002));
        }
    }


    public final void loadNextAd() {
        if (pendingAds.size() > 0) {
            // The head entry is checked and dropped before load runs, so each entry is used at
            // most once.
            TimeUtils.checkItem(pendingAds.get(0));
            pendingAds.remove(0);
            load();
        }
    }

    public final void notifyError(String source, String code, String msg) {
        if (reportEnabled) {
            AdReporter.getInstance().report(activity, adUnitId, msg, "6", source);
        }
        if (listener != null) {
            listener.onError(new AdError2(code, msg));
        }
    }
}

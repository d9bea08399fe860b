// Stand-in for the UNAD ad SDK: the banner view, with the containers of the networks it mediates
// (c its own, d Google's, i MBridge's). No ad is ever served, so they stay empty.
package com.unad.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.mbridge.msdk.out.MBBannerView;

public class UNADBannerView extends FrameLayout {
    /** Seconds between banner refreshes. */
    public static int refreshInterval = 30;
    public Activity activity;
    public String adUnitId;
    public FrameLayout c;
    public AdView d;
    public MBBannerView i;

    public UNADBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = context instanceof Activity ? (Activity) context : null;
        c = new FrameLayout(context);
        addView(c);
    }

    public void setWidth(int width) {
        getLayoutParams().width = width;
        requestLayout();
    }

    public void reportClick(Activity activity, String adUnitId, String source) {
        Log.i("UNADBannerView", "click " + source + " " + adUnitId);
    }

    public void reportShow(Activity activity, String adUnitId, String source) {
        Log.i("UNADBannerView", "show " + source + " " + adUnitId);
    }
}

// Stand-in for the UNAD ad SDK: the feed ad view. No ad is ever served, so nothing creates one.
package com.unad.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class UNADFeedAdView extends FrameLayout {
    public UNADFeedAdView(Context context) {
        super(context);
    }

    /** Renders the ad it holds; it holds none. */
    public void c() {
        requestLayout();
    }
}

// Stand-in for the MBridge ad SDK (mediated by UNAD): a banner ad view. No ad is ever served.
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;

public class MBBannerView extends FrameLayout {
    public MBBannerView(Context context) {
        super(context);
    }

    public void release() {
        removeAllViews();
    }
}

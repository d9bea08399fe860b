// Stand-in for Google Mobile Ads: the video controller's lifecycle callbacks. No ad is ever served.
package com.google.android.gms.ads;

public final class VideoController {
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}

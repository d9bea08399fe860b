/*
 * Receives Google Mobile Ads video events; only video end is overridden, and it defers to the
 * superclass.
 */
package ad.mediation;

import com.google.android.gms.ads.VideoController;

/**
 * 视频生命周期回调：视频播放完成
 */
public final class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {

    @Override
    public final void onVideoEnd() {
        super.onVideoEnd();
    }
}

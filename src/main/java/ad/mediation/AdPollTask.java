/*
 * Runs the periodic checks that an AdController posts on its handlers, with taskType choosing the
 * check. Types 0, 1 and 4 poll once a second until a tick counter reaches timeoutSeconds, or
 * report an error and stop as soon as their global flag in AdState is set. Type 3 polls every 50
 * ms for SDK and config readiness and then starts loadAd. The default type is the overall load
 * timeout, which sets loadStage to 2 and ends fallback in the event listeners. Each task reposts
 * itself, so it keeps running until removed or its stop condition holds.
 */
package ad.mediation;

import android.os.Handler;

/**
 * 广告轮询任务：按类型检查初始化、展示和加载超时状态
 */
public final class AdPollTask implements Runnable {

    public final int taskType;
    public final AdController adController;

    public AdPollTask(AdController adController, int taskType) {
        this.taskType = taskType;
        this.adController = adController;
    }

    @Override
    public final void run() {
        AdController adController = this.adController;
        // Type 0 uses pollHandler and pollTicks, type 1 retryHandler and retryTicks, type 4
        // interstitialHandler and interstitialTicks; type 2 does nothing.
        switch (taskType) {
            case 0:
                if (AdState.initTimedOut) {
                    // Both loadMode branches send the same report; only a null activity changes
                    // the message.
                    if (adController.loadMode == 1) {
                        if (adController.activity == null) {
                            adController.notifyError("unadsdk", "-1", "activity is null");
                        } else {
                            adController.notifyError("unadsdk", "-1", "advo is null");
                        }
                    } else {
                        if (adController.activity == null) {
                            adController.notifyError("unadsdk", "-1", "activity is null");
                        } else {
                            adController.notifyError("unadsdk", "-1", "advo is null");
                        }
                    }
                    Handler h = adController.pollHandler;
                    if (h != null) {
                        AdPollTask task = adController.pollTask;
                        if (task != null) {
                            h.removeCallbacks(task);
                        }
                    }
                } else {
                    int count = adController.pollTicks;
                    int timeout = adController.timeoutSeconds;
                    Handler h = adController.pollHandler;
                    // The counter is compared before it is incremented, so with timeoutSeconds 3
                    // the task runs at counts 0, 1 and 2, reposts each time, then stops on its
                    // fourth run at count 3.
                    if (count >= timeout) {
                        if (h != null) {
                            AdPollTask task = adController.pollTask;
                            if (task != null) {
                                h.removeCallbacks(task);
                            }
                        }
                    } else {
                        h.postDelayed(this, 1000L);
                    }
                    adController.pollTicks++;
                }
                return;
            case 1:
                if (AdState.initTimedOut) {
                    if (adController.activity == null) {
                        adController.notifyError("unadsdk", "-1", "activity is null");
                    } else {
                        adController.notifyError("unadsdk", "-1", "advo is null");
                    }
                    Handler h = adController.retryHandler;
                    if (h != null) {
                        // Type 1 removes itself rather than a task stored on the controller.
                        h.removeCallbacks(this);
                    }
                } else {
                    int count = adController.retryTicks;
                    int timeout = adController.timeoutSeconds;
                    Handler h = adController.retryHandler;
                    if (count >= timeout) {
                        if (h != null) {
                            h.removeCallbacks(this);
                        }
                    } else {
                        h.postDelayed(this, 1000L);
                    }
                    adController.retryTicks++;
                }
                return;
            case 2:
                return;
            case 3:
                String appId = AdState.appId;
                // A null app id, or one of 0 or 1 characters, counts as not initialized and ends
                // the init poll.
                if (appId == null || appId.length() <= 1) {
                    adController.notifyError("unadsdk", "-1", "SDK not initialized");
                    adController.initHandler.removeCallbacks(adController.initTask);
                } else if (AdState.sdkInitError) {
                    adController.notifyError("unadsdk", "-1", "init sdk error");
                    adController.initHandler.removeCallbacks(adController.initTask);
                } else {
                    // prepare is only called while prepared is false; the readiness check follows
                    // in the same run.
                    if (!adController.prepared) {
                        adController.prepare();
                    }
                    Handler h = adController.initHandler;
                    // Loading starts only when both the controller's config and the SDK are ready;
                    // until then the task retries every 50 ms with no tick limit, so it ends only
                    // here, on an error above, or when the timeout task removes initTask.
                    if (adController.configReady && AdState.sdkInitialized) {
                        adController.loadAd();
                        h.removeCallbacks(adController.initTask);
                    } else {
                        h.postDelayed(this, 50L);
                    }
                }
                return;
            case 4:
                if (AdState.interstitialPending) {
                    if (adController.activity == null) {
                        adController.notifyError("unadsdk", "-1", "activity is null");
                    } else {
                        adController.notifyError("unadsdk", "-1", "advo is null");
                    }
                    Handler h = adController.interstitialHandler;
                    if (h != null) {
                        AdPollTask task = adController.interstitialTask;
                        if (task != null) {
                            h.removeCallbacks(task);
                        }
                    }
                } else {
                    int count = adController.interstitialTicks;
                    int timeout = adController.timeoutSeconds;
                    Handler h = adController.interstitialHandler;
                    if (count >= timeout) {
                        if (h != null) {
                            AdPollTask task = adController.interstitialTask;
                            if (task != null) {
                                h.removeCallbacks(task);
                            }
                        }
                    } else {
                        h.postDelayed(this, 1000L);
                    }
                    adController.interstitialTicks++;
                }
                return;
            default:
                // The timeout counter is incremented before the comparison, so with timeoutSeconds
                // 5 the fifth run fires, four reposts after the first.
                int timeoutCount = ++adController.timeoutTicks;
                int timeout = adController.timeoutSeconds;
                Handler h = adController.timeoutHandler;
                if (timeoutCount >= timeout) {
                    // loadStage 2 makes every listener's fallback check fail, so later load errors
                    // end in notifyError instead of loadNext.
                    adController.loadStage = 2;
                    // adHandled is set by the listeners' onAdLoaded; if it is already true the
                    // timeout only closes fallback and stops reposting, without an error.
                    if (!adController.adHandled) {
                        // timedOut makes later onAdLoaded calls report the load but skip showing
                        // it.
                        adController.timedOut = true;
                        if (AdState.sdkInitialized) {
                            adController.notifyError(adController.currentSource, "-1", "Ad load timeout");
                        } else {
                            adController.notifyError(adController.currentSource, "-1", "init sdk error");
                        }
                        adController.adHandled = true;
                        adController.initHandler.removeCallbacks(adController.initTask);
                        h.removeCallbacks(adController.timeoutTask);
                    }
                } else {
                    h.postDelayed(this, 1000L);
                }
        }
    }
}

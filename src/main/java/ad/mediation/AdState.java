/*
 * Keeps process-wide static flags for SDK initialization, init errors and timeouts, a pending
 * interstitial and the app id, plus two fixed consent values.
 */
package ad.mediation;

import android.os.Handler;

/**
 * 全局状态：SDK 初始化状态、用户同意状态等
 */
public abstract class AdState {

    static {
        new Handler();
    }

    public static boolean sdkInitialized;

    public static boolean sdkInitError = false;

    public static String appId = "";

    public static boolean interstitialPending = false;

    public static boolean initTimedOut = false;
    public static final int consentState = 1;

    public static final int ccpaState = 1;
}

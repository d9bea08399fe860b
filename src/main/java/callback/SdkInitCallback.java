package callback;

import android.content.Context;

import com.unad.sdk.UNADSdk;
import com.unad.sdk.util.d_2;

import ad.mediation.AdReporter;
import ad.mediation.AdState;
import app.main.SplashCanceller;

/**
 * The ad SDK's start-up result: success marks the SDK ready and saves "1" as the init status for
 * the next start; failure marks the init error, which ends the splash's ad flow.
 */
public final class SdkInitCallback implements UNADSdk.InitListener {
    public final Context context;
    public final SplashCanceller splashCanceller;
    public final d_2 sdkPrefs;

    public SdkInitCallback(Context context, SplashCanceller splashCanceller, d_2 sdkPrefs) {
        this.context = context;
        this.splashCanceller = splashCanceller;
        this.sdkPrefs = sdkPrefs;
    }

    @Override
    public void onSuccess() {
        AdState.sdkInitialized = true;
        sdkPrefs.a("init_sdk_status", "1");
    }

    @Override
    public void onFailed(int code, String message) {
        AdState.sdkInitialized = false;
        AdState.sdkInitError = true;
        AdReporter.getInstance().reportError(context, "init sdk error," + code + message);
        // No ad can come, so the splash goes on without waiting for its timeout.
        splashCanceller.activity.goToNextScreen();
    }
}

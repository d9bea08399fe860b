package sdk;

import android.content.Context;

import com.unad.sdk.UNADSdk;

import ad.mediation.AdState;
import callback.SdkInitCallback;

public final class SdkInitializer {
    /**
     * Starts the ad SDK with the app id kept in AdState. status is the previous start's saved init
     * result: "1" (it succeeded) lets ads load before this start's init has answered.
     */
    public static void initialize(Context context, SdkInitCallback callback, String status) {
        AdState.sdkInitialized = "1".equals(status);
        UNADSdk.init(context, AdState.appId, callback);
    }

    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}

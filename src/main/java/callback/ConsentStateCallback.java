package callback;

import android.content.Context;

import com.garrotix.wifi.wificam.WiFiApp;
import com.google.android.ump.FormError;

import consent.ConsentCallback;

/**
 * A screen's consent callback: onInitSdk when the consent flow has ended and the ad SDK may start,
 * onConsentObtained when a consent form has gathered consent.
 */
public interface ConsentStateCallback extends ConsentCallback {
    void onInitSdk(Context context, int errCode, String errMsg);

    void onConsentObtained(Context context, boolean isCanRequestAds, int errCode, String errMsg);

    /**
     * The end of the consent flow, with or without an error, is no gathered consent (the update
     * and the form report only that they ended), so it goes to onInitSdk: a screen that reacts to
     * new consent by reopening itself is not reopened on every start.
     */
    @Override
    default void onConsentError(FormError error) {
        onInitSdk(WiFiApp.appContext, error == null ? 0 : error.getErrorCode(),
                error == null ? "" : error.getMessage());
    }
}

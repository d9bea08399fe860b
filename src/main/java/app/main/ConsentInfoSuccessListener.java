/*
 * After a successful consent-information update, asks the User Messaging Platform to load and show
 * the consent form for the stored activity if one is required. The dismissal goes to
 * ConsentFormDismissListener, which reads callback from this object.
 */
package app.main;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import consent.ConsentCallback;

public final class ConsentInfoSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener
{
    public final Activity activity;
    public final ConsentCallback callback;

    public ConsentInfoSuccessListener(Activity activity, ConsentCallback callback)
    {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onConsentInfoUpdateSuccess()
    {
        ConsentFormDismissListener listener = new ConsentFormDismissListener(this);
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, listener);
    }
}

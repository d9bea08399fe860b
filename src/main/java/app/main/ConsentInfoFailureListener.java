/*
 * Handles a failed consent-information update by passing the FormError to the stored callback's
 * onConsentError. The dismissal path of a successful update ends in that same method.
 */
package app.main;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import consent.ConsentCallback;

public final class ConsentInfoFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener
{
    public final ConsentCallback callback;

    public ConsentInfoFailureListener(ConsentCallback callback)
    {
        super();
        this.callback = callback;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError error)
    {
        callback.onConsentError(error);
    }
}

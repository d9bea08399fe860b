/*
 * Consent form dismissal listener that hands the FormError straight to the ConsentCallback held by
 * the ConsentInfoSuccessListener that created it.
 */
package app.main;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener
{
    public final ConsentInfoSuccessListener owner;

    public ConsentFormDismissListener(ConsentInfoSuccessListener owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void onConsentFormDismissed(FormError error)
    {
        this.owner.callback.onConsentError(error);
    }
}

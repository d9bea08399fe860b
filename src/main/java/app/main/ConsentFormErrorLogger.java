/*
 * Consent form dismissal listener that reads the error message only when a FormError is present
 * and otherwise does nothing.
 */
package app.main;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormErrorLogger implements ConsentForm.OnConsentFormDismissedListener
{
    @Override
    public final void onConsentFormDismissed(FormError error)
    {
        if (error != null)
        {
            error.getMessage();
        }
    }
}

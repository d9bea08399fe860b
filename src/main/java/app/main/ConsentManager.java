/*
 * Holds the ConsentInformation the User Messaging Platform returns for a context; the constructor
 * does not fill the static instance slot.
 */
package app.main;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentManager
{
    public static ConsentManager instance;
    public final ConsentInformation consentInformation;

    public ConsentManager(Context context)
    {
        this.consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }
}

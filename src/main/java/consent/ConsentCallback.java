package consent;

import com.google.android.ump.FormError;

/** Told how the consent flow ended: error is null when it ended without one. */
public interface ConsentCallback {
    void onConsentError(FormError error);
}

// Stand-in for the IronSource ad SDK: keeps the consent and metadata the app hands it.
package com.ironsource.mediationsdk;

import java.util.HashMap;
import java.util.Map;

public final class IronSource {
    public static Boolean consent;
    public static final Map<String, String> metaData = new HashMap<>();

    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }
}

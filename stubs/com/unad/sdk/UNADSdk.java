// Stand-in for the UNAD ad SDK: its start-up. It reaches no server: a start with an app id
// succeeds, one without fails.
package com.unad.sdk;

import android.content.Context;

public final class UNADSdk {
    public interface InitListener {
        void onSuccess();

        void onFailed(int code, String message);
    }

    public static void init(Context context, String appId, InitListener listener) {
        if (appId == null || appId.isEmpty()) {
            listener.onFailed(-1, "app id is empty");
        } else {
            listener.onSuccess();
        }
    }
}

// Stand-in for the UNAD ad SDK: its preferences (a), where values are saved as strings.
package com.unad.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class d_2 {
    public final SharedPreferences a;

    public d_2(Context context) {
        a = context.getSharedPreferences("unad_sdk", Context.MODE_PRIVATE);
    }

    public void a(String key, String value) {
        a.edit().putString(key, value).apply();
    }
}

// Stand-in (stubs/) for TPNS push: the device token that registration made.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

public final class XGPushConfig {
    private XGPushConfig() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("tpush", Context.MODE_PRIVATE);
    }

    /** The token, or null before the first registration. */
    public static String getToken(Context context) {
        return prefs(context).getString("token", null);
    }
}

package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The app's own key-value settings, kept in SharedPreferences.
 */
public final class PreferenceStore {
    private static final String NAME = "app_prefs";

    private PreferenceStore() {
    }

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putStringValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getStringValue(String key) {
        return prefs().getString(key, "");
    }

    public static boolean getBooleanValue(String key) {
        return prefs().getBoolean(key, false);
    }
}

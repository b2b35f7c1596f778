package gj;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Stand-in for the shrunk static preferences helper, over the app's default SharedPreferences. */
public final class a_2 {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean a(String key) {
        return preferences.contains(key);
    }

    public static boolean c(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static String e(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void i(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void k(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}

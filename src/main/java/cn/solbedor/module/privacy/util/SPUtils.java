package cn.solbedor.module.privacy.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored flags (privacy consent), in its SharedPreferences.
 */
public class SPUtils {
    private static final String NAME = "privacy";
    private final SharedPreferences mPreferences;

    private SPUtils(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(Context context) {
        return new SPUtils(context);
    }

    /** False when the key was never stored. */
    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }
}

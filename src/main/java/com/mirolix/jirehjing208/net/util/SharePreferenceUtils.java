/*
 * Stores and reads loosely typed values in the application's private preference file named app.
 * Because it goes through MyApplication.getInstance, it works only after MyApplication.onCreate.
 */
package com.mirolix.jirehjing208.net.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirolix.jirehjing208.MyApplication;

public final class SharePreferenceUtils {

    private static SharedPreferences preferences() {
        return MyApplication.getInstance().getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static Object get(String key, Object defaultValue) {
        // getAll returns the stored value whatever its type and leaves the cast to callers, so a
        // value stored with the wrong type fails at their cast.
        Object value = preferences().getAll().get(key);
        return value != null ? value : defaultValue;
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Any other non-null type, Long included, fails this String cast, and null goes
            // through putString, which removes the key.
            editor.putString(key, (String) value);
        }
        // apply updates memory at once and writes to disk later, so a following get already sees
        // the value.
        editor.apply();
    }
}

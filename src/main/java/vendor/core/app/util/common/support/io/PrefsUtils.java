/*
 * Keeps one process-wide SharedPreferences for a fixed private file, created lazily on first use,
 * with string and long get and set helpers over it. Writes go through apply(), which returns
 * before the change reaches disk.
 */
package vendor.core.app.util.common.support.io;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class PrefsUtils {

    /**
     * Once set, later calls ignore whatever Context they pass.
     */
    public static SharedPreferences prefs;

    // Uses device-protected storage where available so values are readable before unlock
    public synchronized static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            // Only the first caller's Context is used; on API 24 and up the file sits in
            // device-protected storage, and below that in the normal app data.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Context deviceContext = context.createDeviceProtectedStorageContext();
                prefs = deviceContext.getSharedPreferences("aegis", Context.MODE_PRIVATE);
            } else {
                prefs = context.getApplicationContext().getSharedPreferences("aegis", Context.MODE_PRIVATE);
            }
        }

        return prefs;
    }

    public static void setString2(String key, String string, Context context) {
        PrefsUtils.getPrefs(context).edit().putString(key, string).apply();
    }


    public static void setLong2(String key, long time, Context context) {
        PrefsUtils.getPrefs(context).edit().putLong(key, time).apply();
    }


    public static long getLong2(String key, long defaultLength, Context context) {
        final long num = PrefsUtils.getPrefs(context).getLong(key, defaultLength);
        return num;
    }

    public static String getString2(String key, String defaultValue, Context context) {
        return PrefsUtils.getPrefs(context).getString(key, defaultValue);
    }
}

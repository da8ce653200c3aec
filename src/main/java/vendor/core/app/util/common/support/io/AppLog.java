/*
 * Wraps android.util.Log so error, info and warn messages go out under a tag that tag() builds by
 * putting one fixed prefix before the caller's tag; debug drops its message.
 */
package vendor.core.app.util.common.support.io;

import android.util.Log;

public class AppLog {

    public static String tag(String tag) {
        return "SecurityComp10200303: " + tag;
    }

    public static void error(String tag, String message) {
        Log.e(tag(tag), message);
    }

    public static void debug(String tag, String message) {
    }


    public static void info(String tag, String message) {
        Log.i(tag(tag), message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag(tag), message);
    }


    public static void error(String tag, String message, final Throwable e) {
        Log.e(tag(tag), message, e);
    }


}

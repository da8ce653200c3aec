package app.net.util;

import android.util.Log;

/** Logs the exceptions and debug lines of the SDK copies (app.crypto, app.upgrade). */
public class ExceptionLogger {

    public static void log(Throwable e) {
        Log.w("ExceptionLogger", e);
    }

    public static void logException(Throwable e) {
        log(e);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}

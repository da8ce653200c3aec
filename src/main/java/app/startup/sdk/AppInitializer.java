package app.startup.sdk;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import app.feedback.WeatherHttpInitializer;

/** Starts the app's SDKs once, from App.onCreate. */
public class AppInitializer {
    private static boolean initialized;

    public static void init(Application app) {
        // blankj's utilities (ActivityUtils' top activity, Utils.getApp) track this application, as
        // the provider that its aar's manifest adds does on a device.
        Utils.init(app);
        if (initialized) return;
        initialized = true;
        WeatherHttpInitializer.init(app);
    }
}

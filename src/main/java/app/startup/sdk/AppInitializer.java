package app.startup.sdk;

import android.app.Application;

import app.feedback.WeatherHttpInitializer;

/** Starts the app's SDKs once, from App.onCreate. */
public class AppInitializer {
    private static boolean initialized;

    public static void init(Application app) {
        if (initialized) return;
        initialized = true;
        WeatherHttpInitializer.init(app);
    }
}

package app.core.common.util;

import android.app.Application;

/** Keeps the application that later fetches of the app's info run with; App.onCreate hands it in. */
public class NewBallsInfoFetcher {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}

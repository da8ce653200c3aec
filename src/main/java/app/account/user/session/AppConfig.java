package app.account.user.session;

/** The app's own settings that its code reads as statics. */
public final class AppConfig {
    /** The app id that requests and the analytics SDK are given (API.md: appid). */
    public static String appId = "YOUR_APP_ID";
    /** Set once the server config is loaded; API.md names no config path, so it stays false. */
    public static boolean loaded;
    /**
     * Read as "" until something assigns it; fetchQqNumber assigns nothing.
     */
    public static String qqNumber = "";

    /** Reads the support QQ number from the loaded config (nothing to read while none is loaded). */
    public static void fetchQqNumber() {
    }

    private AppConfig() {
    }
}

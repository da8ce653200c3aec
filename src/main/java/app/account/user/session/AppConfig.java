package app.account.user.session;

/** The app's own settings that its code reads as statics. */
public final class AppConfig {
    /** The app id that requests and the analytics SDK are given (API.md: appid). */
    public static String appId = "YOUR_APP_ID";

    private AppConfig() {
    }
}

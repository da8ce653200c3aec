/*
 * Static entry points hand initialization, the current instance, and instances built from an
 * AppConfig to AppInstanceImpl, while subclasses supply the context and config.
 */
package app.instance;

import android.content.Context;
import android.util.Log;

import app.instance.info.imagetarget.AppInstanceImpl;

/**
 * AppConfig管理
 */
public abstract class AppInstance {

    public static AppInstance getInstance() {
        return AppInstanceImpl.getInstance();
    }

    public static void initialize(Context context) {
        // The log tag differs from the class name, so searches must use this exact tag.
        Log.i("AGConnectInstance", "AGConnectInstance#initialize");
        AppInstanceImpl.initialize(context);
    }

    public static AppInstance fromConfig(AppConfig config) {
        return AppInstanceImpl.fromConfig(config);
    }

    public abstract Context getContext();

    public abstract AppConfig getConfig();
}

/*
 * Application subclass that holds a static reference to itself and starts the app's libraries in
 * onCreate. It also offers small helpers: debug logging, a check on the build channel, paths under
 * the app's private data directory, and copying text to the clipboard. The path helpers read
 * appInstance, so they work only after onCreate has run.
 */
package com.galtarix.siue;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.account.user.session.AppConfig;
import app.feedback.FileUtils;
import app.core.common.util.NewBallsInfoFetcher;
import app.startup.sdk.AppInitializer;

import com.doris.media.picker.app.MediaPickerApp;
import com.moor.imkf.utils.YKFUtils;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

import update.UpdateAppUtils;

@SuppressLint({"SdCardPath"})
public class App extends MediaPickerApp {
    // The simple class name, "App", used as the tag for every log call.
    public static final String logTag = App.class.getSimpleName();
    // Null until onCreate assigns it, so getInstance returns null before the application is
    // created.
    public static App appInstance;

    public static App getInstance() {
        return appInstance;
    }

    // Joins the arguments with no separator, so log("a", "b") writes "ab"; null or no arguments
    // log an empty line.
    public final void log(String... args) {
        StringBuilder stringBuilder = new StringBuilder();
        if (args != null && args.length > 0) {
            for (String append : args) {
                stringBuilder.append(append);
            }
        }
        Log.d(logTag, stringBuilder.toString());
    }

    // True when the channel string resource equals either of the two names compared here; the
    // resource is read twice.
    public boolean isOfficialChannel() {
        return TextUtils.equals(getString(R.string.channel), "official") || TextUtils.equals(getString(R.string.channel), "downly");
    }

    // Builds the databases path from the package name, asks FileUtils to create the directory, and
    // logs that call's result with the path.
    public String getDatabasePath() {
        String file = "/data/data/" + appInstance.getPackageName() + "/databases";
        log(new String[]{"getDatabasePath(): ", file, FileUtils.createDirectory(file), });
        return file;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls below so that anything they trigger which calls getInstance
        // gets this object.
        appInstance = this;
        NewBallsInfoFetcher.init(this);
        LitePal.initialize(this);
        // Only pre-initialises the analytics SDK; LauncherActivity.initAnalytics makes the full
        // UMConfigure.init call later.
        UMConfigure.preInit(this,AppConfig.appId, getString(R.string.channel));
        UpdateAppUtils.init(appInstance);
        AppInitializer.init(this);
        YKFUtils.init(this);
    }


    // Puts the text on the system clipboard as plain text with the label "text", then shows a
    // short success toast.
    public void copyToClipboard(String textToCopy) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", textToCopy);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(this, "复制成功~",Toast.LENGTH_SHORT).show();
    }

    // Same pattern as getDatabasePath but for the files directory; the log label says
    // getCachePath.
    public String getCachePath2() {
        String file = "/data/data/" + appInstance.getPackageName() + "/files";
        log(new String[]{"getCachePath(): ", file, FileUtils.createDirectory(file), });
        return file;
    }
}

package com.galtarix.siue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import stubserver.StubServer;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the server stand-in, creates App, launches the manifest's
 * launcher activity as a tap on the icon does, and saves what the screen shows as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server;
        try {
            server = StubServer.start(18080);
        } catch (IllegalStateException busy) {
            // Either way the URL is read back from baseUrl(), so the rest works on whichever port
            // was taken.
            server = StubServer.start(0); // another run holds 18080
        }
        System.setProperty("server.base.url", server.baseUrl());
        System.setProperty("weather.base.url", server.baseUrl()); // the weather server is the stand-in too
        App app = (App) RuntimeEnvironment.getApplication();
        // What a tap on the icon sends: the manifest's MAIN/LAUNCHER activity (StartActivity).
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launchAndIdle(launch);
        // First launch: the privacy dialog asks for consent; the command taps its agree button as
        // a user would, then follows the activities the app starts (StartActivity -> LauncherActivity
        // -> MainActivity).
        android.app.Dialog privacy = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Tap only when a dialog with a positive button is showing; later launches may show none.
        if (privacy != null && privacy.isShowing() && privacy.findViewById(R.id.positive) != null) {
            privacy.findViewById(R.id.positive).performClick();
            System.out.println("Privacy dialog shown on first launch: agreed.");
        }
        Intent next;
        // At most 10 hops, so activities that keep starting one another cannot hang the run.
        for (int hop = 0; hop < 10 && (next = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()) != null; hop++) {
            activity = launchAndIdle(next);
            System.out.println("Started " + activity.getClass().getName());
        }
        // The home tab asks the server for today's pillars; let the answer arrive before the shot.
        View today = activity.findViewById(R.id.tvTodayDateInfo);
        // Waits at most 10 s, and stops at once if the view is missing or is not a TextView.
        for (long end = System.currentTimeMillis() + 10000; today instanceof android.widget.TextView
                && ((android.widget.TextView) today).getText().length() == 0 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory, and target/ must already exist or FileOutputStream
        // throws.
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Saved " + out.getAbsolutePath() + " showing " + activity.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    private static Activity launchAndIdle(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; the class is loaded from that name.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // 20 × 100 ms gives 2 s of main-looper time per activity, enough for delayed posts such as
        // splash timers to fire.
        for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        return activity;
    }
}

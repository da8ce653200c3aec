package com.galtarix.siue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galtarix.siue.activity.MainActivity;
import com.galtarix.siue.ad.VipGateTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.account.user.session.UserManager;
import stubserver.StubServer;

/**
 * On a phone of 360 x 740 dp, from the launcher's tap on: agree to the privacy terms, then touch each
 * tab, each control on it and each control of the screens that these open (three touches), first as
 * a guest, then as a signed-in member. Every control on each screen must have a size, lie on the
 * screen (or in a list or page that scrolls), draw something of its own and be the view that a touch
 * on its middle reaches; every text that shows must be at least one line high.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class WalkFromTheStartTest {
    @BeforeClass
    public static void servers() {
        String url = StubServer.start(0).baseUrl();
        System.setProperty("server.base.url", url);
        System.setProperty("weather.base.url", url);
    }

    private final App app = (App) RuntimeEnvironment.getApplication();
    private final Set<String> walked = new HashSet<>();
    private final Set<String> faults = new java.util.LinkedHashSet<>();

    @Test
    public void everyControlWithinThreeTouchesHasASizeLiesOnTheScreenAndIsReachedByATouch() throws Exception {
        VipGateTest.resetGate(); // no user: the walk begins as a first start does
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        check("privacy dialog", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        touch("privacy dialog", ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        Activity main = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) main = launch(next);
        assertTrue(main instanceof MainActivity);
        walkTheTabs(main); // as a guest: the gated entries lead to sign-in
        com.galtarix.siue.loginAndVip.model.User user = new com.galtarix.siue.loginAndVip.model.User();
        user.setUserId("7");
        user.setUsername("alice");
        user.setVip(1);
        StubServer.setPaid("7", true); // this test's own call: a member, as the tests of the gated jobs set one
        UserManager.getInstance().setUser(user);
        walked.clear();
        walkTheTabs(main); // signed in: the charts, cases, reports and synastry screens
        assertEquals("controls that are 0 px, off the screen, cut off, covered or blank", "", String.join("\n", faults));
    }

    private void walkTheTabs(Activity main) throws Exception {
        ViewPager pager = main.findViewById(R.id.pager);
        ViewGroup tabBar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(4, tabBar.getChildCount());
        for (int t = 0; t < tabBar.getChildCount(); t++) {
            touch("tab bar", tabBar.getChildAt(t));
            assertEquals("a touch on tab " + t + " shows its page", t, pager.getCurrentItem());
            check("tab " + t, main.getWindow().getDecorView());
            for (View control : controlsToTouch(main.getWindow().getDecorView())) {
                if (isInside(control, pager)) follow("tab " + t, control, 2);
            }
        }
    }

    /** Touches a control, checks the screens it opens and, up to the third touch, the controls on them. */
    private void follow(String screen, View control, int touchCount) throws Exception {
        if (!middleShows(control)) { // scrolled away: a finger scrolls it into sight first
            control.requestRectangleOnScreen(new android.graphics.Rect(0, 0, control.getWidth(), control.getHeight()), true);
            idle();
        }
        if (!control.isShown() || !middleShows(control)) return; // on a page that an earlier touch turned away
        String path = screen + " > " + name(control);
        List<View> before = windows();
        touch(path, control);
        if (control.isAttachedToWindow()) check(screen, control.getRootView()); // what the touch changed in place
        for (View window : windows()) {
            if (!before.contains(window) && window.isAttachedToWindow()) {
                check(path, window);
                close(window);
            }
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        while (shadowOf(app).getNextStartedActivity() != null) { } // a screen that starts another at once
        if (next == null || next.getComponent() == null
                || !next.getComponent().getPackageName().equals(app.getPackageName())) return;
        List<View> others = windows();
        Activity opened = launch(next);
        String at = path + " (" + opened.getClass().getSimpleName() + ")";
        for (View window : windows()) if (!others.contains(window)) check(at, window);
        if (touchCount < 3 && walked.add(opened.getClass().getName())) {
            for (View inner : controlsToTouch(opened.getWindow().getDecorView())) follow(at, inner, touchCount + 1);
        }
        opened.finish();
        for (View window : windows()) if (!others.contains(window)) close(window);
        while (shadowOf(app).getNextStartedActivity() != null) { }
    }

    /**
     * Each control of a window: a size, a place on the screen, and a touch on its middle reaches it;
     * and each text that shows is at least one line high.
     */
    private void check(String path, View root) {
        for (View v : shownViews(root, false)) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getHeight() > 0
                    && v.getHeight() < ((TextView) v).getLineHeight()) faults.add(path + ": " + name(v) + " is cut to " + v.getHeight() + " px");
        }
        android.graphics.Bitmap drawn = null;
        for (View v : shownViews(root, true)) {
            if (v instanceof TextView && ((TextView) v).getMovementMethod() != null && ((TextView) v).getText().length() == 0) continue; // a row of links that the data left empty
            String what = path + ": " + name(v);
            if (v.getWidth() <= 0 || v.getHeight() <= 0) {
                faults.add(what + " is 0 px");
                continue;
            }
            int[] at = new int[2];
            v.getLocationInWindow(at);
            if (!scrolls(v) && (at[0] < 0 || at[1] < 0 || at[0] + v.getWidth() > root.getWidth() + 1
                    || at[1] + v.getHeight() > root.getHeight() + 1)) {
                faults.add(what + " lies off the screen at " + at[0] + "," + at[1]);
                continue;
            }
            if (v instanceof TextView && !(v instanceof android.widget.CompoundButton) && ((TextView) v).getText().length() == 0 && v.getBackground() == null
                    && ((TextView) v).getCompoundDrawables()[0] == null && !((TextView) v).isTextSelectable()
                    && ((TextView) v).getHint() == null) faults.add(what + " has no word");
            if (v instanceof ImageView && ((ImageView) v).getDrawable() == null && v.getBackground() == null) {
                faults.add(what + " has no image");
            }
            if ((v.getWidth() < root.getWidth() || v.getHeight() < root.getHeight()) // not a window-wide catcher of outside taps
                    && !(v instanceof android.widget.AdapterView) && !(v instanceof androidx.recyclerview.widget.RecyclerView)) { // nor a list: its rows show
                if (drawn == null) drawn = draw(root);
                if (showsNothing(root, v, drawn)) faults.add(what + " shows nothing: no word or image, or its colour is its background's");
            }
            if (middleShows(v)) {
                View reached = hit(root, at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2, v);
                if (reached != null && !related(reached, v)) faults.add(what + " is covered by " + name(reached));
            } else if (!scrolls(v)) {
                faults.add(what + " is cut off by " + name((View) v.getParent()));
            }
        }
    }

    private static android.graphics.Bitmap draw(View root) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /** Whether the window looks the same where the view lies when the view is not drawn. */
    private static boolean showsNothing(View root, View v, android.graphics.Bitmap drawn) {
        android.graphics.Rect shown = new android.graphics.Rect();
        if (!v.getGlobalVisibleRect(shown) || !shown.intersect(0, 0, root.getWidth(), root.getHeight()) || shown.isEmpty()) return false;
        float alpha = v.getAlpha();
        v.setAlpha(0f);
        android.graphics.Bitmap without = draw(root);
        v.setAlpha(alpha);
        for (int y = shown.top; y < shown.bottom; y++) {
            for (int x = shown.left; x < shown.right; x++) if (drawn.getPixel(x, y) != without.getPixel(x, y)) return false;
        }
        return true;
    }

    /** Whether the middle of the view shows, not clipped by the window, a scrolled list or a parent. */
    private static boolean middleShows(View v) {
        android.graphics.Rect shown = new android.graphics.Rect();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return v.getGlobalVisibleRect(shown) && shown.contains(at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
    }

    private static List<View> shownViews(View root, boolean controlsOnly) {
        List<View> out = new ArrayList<>();
        collect(root, out, controlsOnly);
        return out;
    }

    private static void collect(View v, List<View> out, boolean controlsOnly) {
        if (!v.isShown()) return;
        if (v.isClickable() || !controlsOnly) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, controlsOnly);
        }
    }

    /** The controls a user can touch, last first, so that a tab strip turns its page after the page's controls. */
    private static List<View> controlsToTouch(View root) {
        List<View> out = new ArrayList<>();
        for (View v : shownViews(root, true)) if (v.getWidth() > 0 && v.getHeight() > 0) out.add(0, v);
        return out;
    }

    private static boolean scrolls(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (((View) p).canScrollVertically(1) || ((View) p).canScrollVertically(-1) || ((View) p).canScrollHorizontally(1)
                    || ((View) p).canScrollHorizontally(-1) || p instanceof ViewPager) return true;
        }
        return false;
    }

    private static boolean isInside(View v, View container) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) if (p == container) return true;
        return false;
    }

    private static boolean related(View a, View b) {
        return isInside(a, b) || isInside(b, a);
    }

    /** The view a touch at (x, y) of the window reaches: the topmost clickable one there, or the target. */
    private static View hit(View v, int x, int y, View target) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (!v.isShown() || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) return null;
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View reached = hit(((ViewGroup) v).getChildAt(i), x, y, target);
                if (reached != null) return reached;
            }
        }
        return v.isClickable() || v == target ? v : null;
    }

    /** A finger's tap on the middle of the view, sent to its window as the screen would. */
    private void touch(String path, View v) throws InterruptedException {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View reached = hit(v.getRootView(), (int) x, (int) y, v);
        if (reached == null || !related(reached, v)) faults.add(path + ": a touch on " + name(v) + " does not reach it");
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent lift = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        v.getRootView().dispatchTouchEvent(press);
        v.getRootView().dispatchTouchEvent(lift);
        idle();
    }

    @SuppressWarnings("unchecked")
    private Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Lets the main thread and the server's answers run. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    @SuppressWarnings("unchecked")
    private static List<View> windows() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
    }

    private static void close(View window) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow().getDecorView() == window) {
                dialog.dismiss(); // as the back key does
                return;
            }
        }
        try {
            ((WindowManager) window.getContext().getSystemService(Context.WINDOW_SERVICE)).removeViewImmediate(window);
        } catch (IllegalArgumentException closedByItself) {
            // a toast or a tip that timed out in the meantime
        }
    }

    private static String name(View v) {
        String id = "";
        try {
            id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
        } catch (android.content.res.Resources.NotFoundException generated) {
            id = "#" + v.getId();
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (id.isEmpty() && v.getParent() instanceof View) id = "in " + name((View) v.getParent());
        return v.getClass().getSimpleName() + (id.isEmpty() ? "" : " " + id) + text;
    }
}

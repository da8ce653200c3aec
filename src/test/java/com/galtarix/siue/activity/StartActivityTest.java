/*
 * Robolectric tests for the first-start chain. A StartActivity shows a PrivacyDialog: declining
 * finishes it, and accepting leads on through LauncherActivity to MainActivity. A later launch
 * skips the dialog once it has been accepted. Each started intent is taken from the shadow of the
 * activity before it and used to build the next screen. Only the class-level server start is
 * shared; the tests themselves keep no fields.
 */
package com.galtarix.siue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galtarix.siue.R;
import com.galtarix.siue.view.PrivacyDialog;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.bazi.adapter.PageAdapter;
import app.mine.MineFragment;
import com.galtarix.siue.fragment.ComposingStickFragment;
import com.galtarix.siue.fragment.Tab2Frament;
import com.galtarix.siue.fragment.Tab3Frament;
import stubserver.StubServer;

/** Job 1 and the start chain: StartActivity (PrivacyDialog) -> LauncherActivity -> MainActivity and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @BeforeClass
    public static void server() {
        System.setProperty("server.base.url", StubServer.start(0).baseUrl());
    }

    /**
     * Idles the main looper after setup, so anything posted during startup has run before the test
     * looks for dialogs or started activities.
     */
    private StartActivity launch() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void decliningFinishesWithoutGoingOn() {
        StartActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        dialog.findViewById(R.id.negtive).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The default is true, so this holds whether the key is still absent or still true.
        // Declining must not record that the first start is over.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("LuckyPrivacy", 0).getBoolean("first", true));
    }

    @Test
    public void acceptingReachesTheMainScreenAndIsNotAskedAgain() {
        StartActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, next).setup().get();
        next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(4, ((QMUITabSegment) main.findViewById(R.id.tabs)).getTabCount());
        assertFalse(main.isFinishing());

        // Clearing the recorded dialogs lets the null check prove that the second launch showed no
        // dialog at all.
        ShadowDialog.reset();
        StartActivity again = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachTabOpens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        ViewPager pager = main.findViewById(R.id.pager);
        Class<?>[] pages = {ComposingStickFragment.class, Tab2Frament.class, Tab3Frament.class, MineFragment.class};
        // Walks the tabs from last to first, since the pager starts on item 0. Every selectTab
        // call is then a real change of page rather than a reselection of the current one.
        for (int i = pages.length - 1; i >= 0; i--) {
            tabs.selectTab(i);
            ShadowLooper.idleMainLooper();
            Fragment page = ((PageAdapter) pager.getAdapter()).getItem(i);
            assertEquals(pages[i], page.getClass());
            assertEquals(i, pager.getCurrentItem());
            assertTrue(page.isResumed());
            // A page whose left edge equals the pager's scroll offset is the page currently on
            // screen.
            assertEquals(pager.getScrollX(), page.requireView().getLeft());
        }
    }
}

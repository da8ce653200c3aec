/*
 * Robolectric tests of the home tab in MainActivity, run against a StubServer. Before each test
 * the server is reset and VipGateTest.resetGate clears the user and the switch answer, as on a
 * first start. The tests wait for the server-filled date line before checking today's pillars, the
 * tools grid and the casting button. The expected values are taken from the lunar library for the
 * device's local date.
 */
package com.galtarix.siue.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtarix.siue.R;
import com.galtarix.siue.activity.ComposingStickDetailTabActivity;
import com.galtarix.siue.activity.MainActivity;
import com.galtarix.siue.ad.VipGateTest;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.account.user.session.UserManager;
import stubserver.StubServer;

/** Jobs 2 and 3: today's pillars and lunar date on the home tab; casting opens the chart details. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    @BeforeClass
    public static void server() {
        System.setProperty("server.base.url", StubServer.start(0).baseUrl());
    }

    @Before
    public void reset() throws Exception {
        StubServer.reset();
        VipGateTest.resetGate(); // no user, no switch answer yet: as on a first start
    }

    /**
     * Pumps the main looper for up to 15,000 ms and does not assert. A timeout shows up in the
     * assertions that follow.
     */
    private static void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodaysPillarsAndLunarDateFromTheServer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> text(main, R.id.tvTodayDateInfo).startsWith("农历："));
        java.util.Calendar now = java.util.Calendar.getInstance(); // the app's day is the device's local day
        // Calendar.MONTH counts from 0, hence the +1 for the library's 1-based month.
        Lunar today = Solar.fromYmd(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH)).getLunar();
        assertEquals(today.getYearGan(), text(main, R.id.tvHeavenlyStems1));
        assertEquals(today.getDayZhi(), text(main, R.id.tvEarthlyBranches3));
        assertTrue(text(main, R.id.tvTodayDateInfo).contains(today.getMonthInChinese() + "月" + today.getDayInChinese()));
    }

    @Test
    public void toolsGridFillsWhenTheSwitchAnswerComesOnAFirstStart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tools = main.findViewById(R.id.rvOtherTools);
        waitFor(() -> tools.getAdapter().getItemCount() > 0);
        // The grid is expected to fill only after the switch answer arrives, and then to hold
        // exactly four tools.
        assertEquals(4, tools.getAdapter().getItemCount()); // 报告, 合盘, 二十八星宿, 六十四卦
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvGetNewVersion).getVisibility());
    }

    @Test
    public void castingOpensTheChartDetails() {
        com.galtarix.siue.loginAndVip.model.User user = new com.galtarix.siue.loginAndVip.model.User();
        user.setUserId("7");
        user.setUsername("alice");
        user.setVip(1); // the switch answer may come first and close free casting
        // The user is made VIP on the server as well as locally, so a server VIP check lets the
        // cast through.
        StubServer.setPaid("7", true);
        UserManager.getInstance().setUser(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click is made only after the home data has loaded.
        waitFor(() -> text(main, R.id.tvTodayDateInfo).startsWith("农历："));
        main.findViewById(R.id.tvFortuneTelling).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ComposingStickDetailTabActivity.class.getName(), next.getComponent().getClassName());
    }
}

package com.galtarix.siue.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galtarix.siue.R;
import com.galtarix.siue.activity.ComposingStickDetailTabActivity;
import com.galtarix.siue.activity.MainActivity;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Jobs 2 and 3: today's pillars and lunar date on the home tab; casting opens the chart details. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    @Before public void server() throws Exception { StubServer.start(18080); }
    @After public void reset() { StubServer.reset(); }

    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 30; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return main;
    }

    @Test
    public void showsTodaysPillarsAndLunarDateFromTheServer() {
        MainActivity main = main();
        Lunar today = Solar.fromDate(new Date()).getLunar();
        assertEquals(today.getYearGan(), ((TextView) main.findViewById(R.id.tvHeavenlyStems1)).getText().toString());
        assertEquals(today.getDayZhi(), ((TextView) main.findViewById(R.id.tvEarthlyBranches3)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.tvTodayDateInfo)).getText().toString().startsWith("农历："));
    }

    @Test
    public void castingOpensTheChartDetails() {
        com.galtarix.siue.loginAndVip.model.User user = new com.galtarix.siue.loginAndVip.model.User();
        user.setUserId("7");
        user.setUsername("alice");
        app.account.user.session.UserManager.getInstance().setUser(user);
        MainActivity main = main();
        main.findViewById(R.id.tvFortuneTelling).performClick();
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ComposingStickDetailTabActivity.class.getName(), next.getComponent().getClassName());
    }
}

/*
 * Robolectric tests that drive the calendar screens against a StubServer started once for the
 * class, whose base URL is published as the "server.base.url" system property. Before each test
 * the server is reset, the user is logged out and the function-use prefs are cleared, so VIP state
 * and free-use counts never carry over. Expected texts are computed with the lunar calendar
 * library rather than written out, and the await helper pumps the main looper until the screen
 * shows them.
 */
package com.galtarix.siue.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galtarix.siue.R;
import com.galtarix.siue.entity.ComposingStickCaseModel;
import com.galtarix.siue.entity.WelleVikListModel;
import com.galtarix.siue.fragment.PersonalCalendarFragment;
import com.galtarix.siue.loginAndVip.model.User;
import com.galtarix.siue.loginAndVip.ui.VipCenterActivity;
import com.galtarix.siue.util.FuncSwitchUtils;
import com.google.gson.Gson;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.user.session.UserManager;
import app.bazi.adapter.WelleVikAdapter;
import app.bazi.util.view.ViewClicks;
import app.feedback.SharedPrefsStore;
import rxhttp.RxHttpPlugins;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9-13: the perpetual calendar, pillars of a date, the personal calendar of a saved case, lucky days, and the free-use gate. */
@RunWith(RobolectricTestRunner.class)
public class CalendarScreensTest {
    /**
     * Port 0 lets the StubServer take any free port. The failing-load test reads the property back
     * to restore RxHttp's base URL afterwards.
     */
    @BeforeClass
    public static void server() {
        System.setProperty("server.base.url", StubServer.start(0).baseUrl());
    }

    @Before
    public void clean() {
        StubServer.reset();
        UserManager.getInstance().logout();
        FuncSwitchUtils.INSTANCE.funcPrefs().clear();
    }

    /**
     * Idles the main looper repeatedly, rechecking the condition after each pass, until it holds
     * or 15,000 ms have passed. The final assertion turns a timeout into a test failure instead of
     * letting the test continue with an empty screen.
     */
    private static void await(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; )
            shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Marks the user paid on the server and installs the same user locally, so a server VIP check
     * and the local flag agree.
     */
    private static void login(String id, boolean vip) {
        User user = new User();
        user.setUserId(id);
        user.setVip(vip ? 1 : 0);
        StubServer.setPaid(id, vip);
        UserManager.getInstance().setUser(user);
    }

    /**
     * Builds the expected lunar data from 12:00:00 of the given day, well away from the midnight
     * day boundary.
     */
    private static Lunar noon(int y, int m, int d) {
        return Solar.fromYmdHms(y, m, d, 12, 0, 0).getLunar();
    }

    /**
     * The date extra uses the "yyyy年MM月dd日" form. The lunar cell is filled asynchronously, so the
     * test waits for text first. The pillar cells are checked with startsWith because they carry
     * more text after the 年 or 日.
     */
    private void perpetualDay(String date, Lunar lunar) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PerpetualCalendarDetailTabActivity.class).putExtra("key_date", date);
        PerpetualCalendarDetailTabActivity activity = Robolectric.buildActivity(PerpetualCalendarDetailTabActivity.class, intent).setup().get();
        TextView lunarDate = activity.findViewById(R.id.tvCellLunarDate);
        await(() -> lunarDate.getText().length() > 0);
        assertEquals(lunar.getMonthInChinese() + "月" + lunar.getDayInChinese(), lunarDate.getText().toString());
        TextView year = activity.findViewById(R.id.tvCellSiZhuYear);
        TextView day = activity.findViewById(R.id.tvCellSiZhuDay);
        assertTrue(year.getText().toString().startsWith(lunar.getYearInGanZhi() + "年"));
        assertTrue(day.getText().toString().startsWith(lunar.getDayInGanZhi() + "日"));
    }

    /**
     * The two dates lie on either side of the lunar new year, so the year pillar and the lunar
     * month must both change between them.
     */
    @Test
    public void perpetualCalendarAcrossLunarNewYear() {
        perpetualDay("2024年02月09日", noon(2024, 2, 9));   // 除夕 of 癸卯
        perpetualDay("2024年02月10日", noon(2024, 2, 10));  // 正月初一 of 甲辰
    }

    @Test
    public void searchSizhuShowsThePillarsOfTheChosenDate() {
        SearchSizhuActivity activity = Robolectric.buildActivity(SearchSizhuActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.tv_year)).setText("1990");
        ((TextView) activity.findViewById(R.id.tv_month)).setText("6");
        ((TextView) activity.findViewById(R.id.tv_day)).setText("15");
        // Year, month and day are typed straight into the text views before the search is clicked.
        activity.findViewById(R.id.btn_search).performClick();
        Lunar lunar = noon(1990, 6, 15);
        String pillars = lunar.getYearInGanZhi() + "(" + lunar.getYearNaYin() + ")\u00a0\u00a0" + lunar.getMonthInGanZhi() + "(" + lunar.getMonthNaYin()
                + ")\u00a0\u00a0" + lunar.getDayInGanZhi() + "(" + lunar.getDayNaYin() + ")";
        TextView cell = activity.findViewById(R.id.tvCell3);
        await(() -> pillars.equals(cell.getText().toString()));
        RecyclerView hours = activity.findViewById(R.id.rvTimeData);
        // Twelve rows are expected, one for each double hour of the day.
        await(() -> hours.getAdapter().getItemCount() == 12);
    }

    @Test
    public void personalCalendarShowsTheSavedCasesDay() {
        ComposingStickCaseModel kase = new ComposingStickCaseModel();
        kase.setCaseName("案例甲");
        kase.setSolarTime("1990-06-15 08:30");
        // The case is stored as Gson JSON under the prefs file and key the fragment is expected to
        // load, so the fragment finds it without any server call.
        new SharedPrefsStore(RuntimeEnvironment.getApplication(), "sp_name_cs_detail_data")
                .putString("key_personal_calender_case_model", new Gson().toJson(kase));
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        PersonalCalendarFragment fragment = PersonalCalendarFragment.Companion.newInstance("");
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView solar = fragment.requireView().findViewById(R.id.tvCalenderDate);
        TextView lunar = fragment.requireView().findViewById(R.id.tvLunarCalenderDate);
        await(() -> solar.getText().toString().contains("年"));
        // For 08:30 the expected hour branch is the one covering 07:00 to 08:59, which is 辰, so
        // the lunar line ends in "辰时".
        Lunar l = Solar.fromYmdHms(1990, 6, 15, 8, 30, 0).getLunar();
        assertEquals("阳历：1990年06月15日 08:30", solar.getText().toString());
        assertEquals("阴历：" + l.getYearInGanZhi() + "年" + l.getMonthInChinese() + "月" + l.getDayInChinese() + " " + l.getTimeZhi() + "时",
                lunar.getText().toString());
        assertEquals("案例甲", ((TextView) fragment.requireView().findViewById(R.id.tvCaseName)).getText().toString());
    }

    @Test
    public void luckyDaysOfAnActivityAreDaysWhoseYiHoldsIt() {
        login("u-lucky", true);
        CheckWelleVikActivity activity = Robolectric.setupActivity(CheckWelleVikActivity.class);
        TextView header = activity.findViewById(R.id.tvLunarCalendarDay);
        await(() -> header.getText().toString().startsWith("农历：")); // the day's header comes in the model's form
        RecyclerView types = activity.findViewById(R.id.rvRecommend);
        await(() -> types.getAdapter().getItemCount() > 0);
        // Measuring with spec 0 and laying out 20,000 px tall makes the RecyclerView bind every
        // item as a child view, so the loop below can find the 嫁娶 entry among the children.
        types.measure(0, 0);
        types.layout(0, 0, 1080, 20000);
        View marry = null;
        for (int i = 0; i < types.getChildCount(); i++) {
            TextView t = types.getChildAt(i).findViewById(R.id.v_type);
            if (t != null && t.getText().toString().equals("嫁娶")) marry = types.getChildAt(i);
        }
        marry.performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckWelleVikDetailActivity.class.getName(), next.getComponent().getClassName());
        CheckWelleVikDetailActivity detail = Robolectric.buildActivity(CheckWelleVikDetailActivity.class, next).setup().get();
        RecyclerView days = detail.findViewById(R.id.rvWelleVik);
        await(() -> days.getAdapter().getItemCount() > 0);
        List<WelleVikListModel> list = ((WelleVikAdapter) days.getAdapter()).getData();
        for (WelleVikListModel day : list)
            assertTrue(noon(Integer.parseInt(day.getYear()), Integer.parseInt(day.getMonth()), Integer.parseInt(day.getDay())).getDayYi().contains("嫁娶"));
    }

    @Test
    public void luckyDaysThatFailToLoadShowAToast() throws Exception {
        login("u-lucky", true);
        // Opening and then closing a ServerSocket on port 0 yields a local port that nothing
        // listens on, so the request is refused quickly.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        RxHttpPlugins.setBaseUrl("http://127.0.0.1:" + closed + "/"); // the request fails
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckWelleVikDetailActivity.class)
                    .putExtra("key_date", "2024.05.01").putExtra("key_type", "嫁娶");
            CheckWelleVikDetailActivity detail = Robolectric.buildActivity(CheckWelleVikDetailActivity.class, intent).setup().get();
            await(() -> "获取数据失败啦".equals(ShadowToast.getTextOfLatestToast()));
            // A failed load must leave the detail screen open, showing only the toast.
            assertFalse(detail.isFinishing());
        } finally {
            // Restored in finally, so later tests reach the StubServer even if an assertion above
            // fails.
            RxHttpPlugins.setBaseUrl(System.getProperty("server.base.url"));
        }
    }

    @Test
    public void secondFreeUseByANonVipGoesToTheVipScreen() {
        StubServer.setSwitch("if_need_vip", false);
        FuncSwitchUtils.loadSwitchValues();
        // The switch values load asynchronously, so the test waits until functions are shown and
        // no VIP is needed before logging in.
        await(() -> FuncSwitchUtils.isShowFunc() && !FuncSwitchUtils.INSTANCE.needVip());
        login("u-free", false);
        PerpetualCalendarDetailTabActivity activity = Robolectric.setupActivity(PerpetualCalendarDetailTabActivity.class);
        View luckyTime = activity.findViewById(R.id.tvSelectLuckyTime);
        luckyTime.performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(CheckLuckyTimeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Clears the view's last-click time, so the second performClick counts as a new tap rather
        // than a repeat of the first.
        ViewClicks.setLastClickTimeOf(luckyTime, 0);
        luckyTime.performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(VipCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserManager.getInstance().isVip());
    }
}

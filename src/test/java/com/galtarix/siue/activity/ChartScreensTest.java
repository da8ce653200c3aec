/*
 * Robolectric tests that drive the case-casting, case-list and chart screens as a paid member
 * against a local stub server. Before each test the default EventBus is dropped, the server is
 * reset, and a member with VIP is signed in; the test then waits until the feature switches report
 * shown. Helpers tap views after clearing the click throttle, poll the main looper until a
 * condition holds, and find the newest shown dialog of a class. addCase fills and casts a case
 * through the date and place dialogs, and the later tests read that data back from 我的案例, the 大运
 * and 流年 rows, and the 四柱 pages. Two tests swap the RxHttp base URL or client and restore it in a
 * finally, so later tests still reach the stub.
 */
package com.galtarix.siue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtarix.siue.R;
import com.galtarix.siue.dialog.AddressSelectDialog;
import com.galtarix.siue.dialog.CaseFuncDialog;
import com.galtarix.siue.dialog.CommonTipsDialog;
import com.galtarix.siue.dialog.DateTimeSelectDialog;
import com.galtarix.siue.dialog.EditNameDialog;
import com.galtarix.siue.entity.CommonResultResp;
import com.galtarix.siue.entity.SiZhuGanZhiModel;
import com.galtarix.siue.loginAndVip.model.User;
import com.galtarix.siue.util.FuncSwitchUtils;
import com.galtarix.siue.view.lunarcalender.LunarCalenderWheelLayout;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;
import com.nlf.calendar.EightChar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.user.session.UserManager;
import app.bazi.adapter.FourPillarsProvider;
import app.bazi.util.view.ViewClicks;
import app.feedback.SharedPrefsStore;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.param.RxHttp;
import stubserver.StubServer;

/** Jobs 2, 4-6: cast and save a case, 我的案例 (list, rename, delete), the chart's 大运 row and its pillar relations. */
@RunWith(RobolectricTestRunner.class)
public class ChartScreensTest {
    /**
     * One user id for the server's paid flag, the signed-in user and the direct posts in
     * failedLoadMoreKeepsTheFirstPage, so cases created either way land in the same list.
     */
    private static final String USER = "u-charts2";

    @BeforeClass
    public static void server() {
        // Port 0 lets the stub take any free port. The URL goes into the system property before
        // any activity runs, and failedLoadMoreKeepsTheFirstPage reads it back to restore RxHttp.
        System.setProperty("server.base.url", StubServer.start(0).baseUrl());
    }

    @Before
    public void vipUser() throws Exception {
        // screens of earlier test classes stay registered and would take the gate's callback
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        // Setting the static defaultInstance to null makes EventBus.getDefault() build a new bus,
        // so subscribers left by earlier screens get no events.
        bus.setAccessible(true);
        bus.set(null, null);
        // The server is reset before the paid flag is set, so this test's membership survives the
        // reset.
        StubServer.reset();
        StubServer.setPaid(USER, true);
        User u = new User();
        u.setUserId(USER);
        u.setLogin(true);
        u.setVip(1);
        UserManager.getInstance().setUser(u);
        // Switch values load asynchronously; until blocks until isShowFunc is true, so screens
        // built afterwards see the gated features.
        FuncSwitchUtils.loadSwitchValues();
        until(FuncSwitchUtils::isShowFunc);
    }

    /**
     * Idles the main looper repeatedly until done is true or 20000 ms pass. The final assert
     * checks done once more, so a timeout fails with "timed out" rather than letting the test read
     * stale views.
     */
    private static void until(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; )
            shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void tap(View v) {
        // ViewClicks throttles repeated clicks on a view; zeroing its last click time lets
        // back-to-back taps in a test all register.
        ViewClicks.setLastClickTimeOf(v, 0);
        v.performClick();
    }

    /** A tap on tab i of a flyco tab layout. */
    private static void tapTab(Activity a, int id, int i) {
        // Child 0 of the tab layout is the tab strip, and its i-th child is tab i; a tap on that
        // view selects the tab.
        tap(((ViewGroup) ((ViewGroup) a.findViewById(id)).getChildAt(0)).getChildAt(i));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits for atLeast rows of data laid out (an empty view counts as an item, not as data). */
    private static RecyclerView list(View root, int id, int atLeast) {
        // The condition needs the adapter's data to hold at least atLeast items, at least one
        // child laid out, and no pending adapter updates. Only then do the rows returned by
        // getChildAt match the data. For example, atLeast 2 waits for both cast cases.
        RecyclerView rv = root.findViewById(id);
        until(() -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() >= atLeast
                && rv.getChildCount() > 0 && !rv.hasPendingAdapterUpdates());
        return rv;
    }

    /** The last shown dialog of this class (a loading tip may show above it). */
    private static Dialog shown(Class<? extends Dialog> type) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        // The search runs from the end so the newest dialog of the type wins; filtering by type
        // skips a loading tip shown above it.
        for (int i = all.size() - 1; i >= 0; i--) if (type.isInstance(all.get(i))) return all.get(i);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** 新增案例: name, sex 女, 1990-05-15 08:30 entered on the solar wheel (then, for lunar, re-picked on the lunar wheel), a place, 起卦. */
    private static void addCase(String name, boolean lunar) {
        AddComposingStickActivity a = Robolectric.setupActivity(AddComposingStickActivity.class);
        ((EditText) a.findViewById(R.id.etName)).setText(name);
        tapTab(a, R.id.tabSex, 1);
        tap(a.findViewById(R.id.tvSelectDate));
        Dialog d = shown(DateTimeSelectDialog.class);
        DatimeEntity when = new DatimeEntity();
        when.setDate(DateEntity.target(1990, 5, 15));
        when.setTime(TimeEntity.target(8, 30, 0));
        ((DatimeWheelLayout) d.findViewById(R.id.wheelDateTime)).setDefaultValue(when);
        tap(d.findViewById(R.id.tvOk));
        if (lunar) {
            ViewClicks.setLastClickTimeOf(a.findViewById(R.id.tvSelectDate), 0); // a user's second tap comes later than 400 ms
            // With the solar date already set, switching to the lunar tab reopens the dialog. OK
            // keeps the same moment, which the field must then show as the lunar day 四月廿一.
            tapTab(a, R.id.tabCalendarType, 1); // opens the date dialog on the lunar wheel
            Dialog l = shown(DateTimeSelectDialog.class);
            LunarCalenderWheelLayout wheel = l.findViewById(R.id.wheelLunarDateTime);
            until(() -> wheel.getFirstWheelView().getData().size() > 0);
            tap(l.findViewById(R.id.tvOk));
            String shown = text(a.getWindow().getDecorView(), R.id.tvSelectDate);
            assertTrue(shown, shown.contains("四月廿一"));
        }
        tap(a.findViewById(R.id.tvBirthAddress));
        Dialog p = shown(AddressSelectDialog.class);
        LinkageWheelLayout places = p.findViewById(R.id.wheelLayout);
        // Wheel data loads asynchronously; tapping OK before it arrives would pick nothing.
        until(() -> places.getFirstWheelView().getData().size() > 0);
        tap(p.findViewById(R.id.tvOk));
        // No place is turned to, so OK takes the wheels' defaults, which must start with 北京市.
        until(() -> text(a.getWindow().getDecorView(), R.id.tvBirthAddress).startsWith("北京市"));
        tap(a.findViewById(R.id.tvFortuneTelling));
        // A successful cast finishes the screen, and the 添加成功 toast confirms that the server saved
        // the case.
        until(a::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locatingTurnsTheWheelsToTheLocatedProvincesCityAndCounty() {
        AddComposingStickActivity a = Robolectric.setupActivity(AddComposingStickActivity.class);
        tap(a.findViewById(R.id.tvBirthAddress));
        AddressSelectDialog p = (AddressSelectDialog) shown(AddressSelectDialog.class);
        LinkageWheelLayout places = p.findViewById(R.id.wheelLayout);
        until(() -> places.getFirstWheelView().getData().size() > 0);
        // The geocoder gives bare names such as 深圳; the wheels must still match the entries named
        // with their suffixes, 深圳市 and 南山区.
        Address here = new Address(java.util.Locale.CHINA); // geocoder names without their 省/市/区
        here.setAdminArea("广东");
        here.setLocality("深圳");
        here.setSubLocality("南山");
        p.setLocationData(here);
        // setLocationData turns the wheels asynchronously; the city is awaited first, and the
        // county is read once the city has turned.
        until(() -> "深圳市".equals(places.getSecondWheelView().<CityEntity>getCurrentItem().getName()));
        assertEquals("南山区", places.getThirdWheelView().<CountyEntity>getCurrentItem().getName());
    }

    @Test
    public void castFromSolarAndLunarEntriesListsTheLunarPillarsUnderMyCases() {
        addCase("阳历案例", false);
        addCase("农历案例", true);
        ComposingStickCaseActivity c = Robolectric.setupActivity(ComposingStickCaseActivity.class);
        RecyclerView rv = list(c.getWindow().getDecorView(), R.id.rvCase, 2);
        // Both cases are the same moment, 1990-05-15 08:30, so both rows must show the eight stems
        // and branches that lunar-java computes for it, joined year, month, day, hour.
        EightChar ec = Solar.fromYmdHms(1990, 5, 15, 8, 30, 0).getLunar().getEightChar();
        String want = ec.getYear() + ec.getMonth() + ec.getDay() + ec.getTime();
        for (int i = 0; i < 2; i++) {
            View row = rv.getChildAt(i);
            // The list is newest first: the lunar case, added second, is row 0.
            assertEquals(i == 0 ? "农历案例" : "阳历案例", text(row, R.id.tv_case_name));
            assertEquals("女", text(row, R.id.tv_sex));
            assertEquals(want, text(row, R.id.tv_tg_year) + text(row, R.id.tv_dz_year) + text(row, R.id.tv_tg_month) + text(row, R.id.tv_dz_month)
                    + text(row, R.id.tv_tg_day) + text(row, R.id.tv_dz_day) + text(row, R.id.tv_tg_hour) + text(row, R.id.tv_dz_hour));
        }
    }

    @Test
    public void renameAndDeleteACase() {
        addCase("旧名", false);
        ComposingStickCaseActivity c = Robolectric.setupActivity(ComposingStickCaseActivity.class);
        RecyclerView rv = list(c.getWindow().getDecorView(), R.id.rvCase, 1);
        tap(rv.getChildAt(0).findViewById(R.id.bt_function));
        tap(shown(CaseFuncDialog.class).findViewById(R.id.tvEditName));
        Dialog edit = shown(EditNameDialog.class);
        ((EditText) edit.findViewById(R.id.etName)).setText("新名");
        tap(edit.findViewById(R.id.tvRightBtn));
        // After a rename, the row updates in place. A freshly built list below must also load the
        // new name from the server.
        until(() -> rv.getChildCount() > 0 && text(rv.getChildAt(0), R.id.tv_case_name).equals("新名"));
        // the server keeps the new name: a fresh list shows it
        RecyclerView again = list(Robolectric.setupActivity(ComposingStickCaseActivity.class).getWindow().getDecorView(), R.id.rvCase, 1);
        assertEquals("新名", text(again.getChildAt(0), R.id.tv_case_name));

        tap(again.getChildAt(0).findViewById(R.id.bt_function));
        tap(shown(CaseFuncDialog.class).findViewById(R.id.tvDelete));
        tap(shown(CommonTipsDialog.class).findViewById(R.id.tvRightBtn));
        // After the delete, the adapter's one item is the empty view, so no row holds a case-name
        // view.
        until(() -> again.getAdapter().getItemCount() == 1 && again.findViewById(R.id.tv_case_name) == null);
        ComposingStickCaseActivity fresh = Robolectric.setupActivity(ComposingStickCaseActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // A new list screen must also come back empty from the server.
        until(() -> ((RecyclerView) fresh.findViewById(R.id.rvCase)).findViewById(R.id.tv_case_name) == null);
    }

    @Test
    public void failedLoadMoreKeepsTheFirstPage() throws Exception {
        // The same endpoint the cast screen uses, with isSaveCase 1, saves 16 cases directly. That
        // fills page one (15) and leaves one for page two.
        for (int i = 0; i < 16; i++) // one more than a page of 15
            RxHttp.postForm("api/baZi/getBaZiDataOnNew").add("appid", "YOUR_APP_ID").add("userId", USER).add("isSaveCase", 1)
                    .add("solarCalendar", "1990-05-15 08:30:00").add("solarTime", "1990-05-15 08:30:00").add("sex", 1)
                    .add("caseName", "案例" + i).asClass(CommonResultResp.class).blockingFirst();
        ComposingStickCaseActivity c = Robolectric.setupActivity(ComposingStickCaseActivity.class);
        RecyclerView rv = list(c.getWindow().getDecorView(), R.id.rvCase, 15);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        assertEquals(15, adapter.getData().size());
        int closed;
        // The ServerSocket is bound to a free port and closed at once; nothing listens there
        // afterwards, so the page-two request is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        RxHttpPlugins.setBaseUrl("http://127.0.0.1:" + closed + "/"); // page 2 fails
        try {
            // This starts page two as a scroll to the end would; the wait ends when the load-more
            // module leaves its loading state after the failure.
            adapter.getLoadMoreModule().loadMoreToLoading();
            until(() -> !adapter.getLoadMoreModule().isLoading());
        } finally {
            RxHttpPlugins.setBaseUrl(System.getProperty("server.base.url"));
        }
        // The failure must not clear the rows already shown.
        assertTrue(adapter.getData().size() >= 15);
        assertTrue(rv.findViewById(R.id.tv_case_name) != null);
    }

    @Test
    public void castingWithNoDateTakesTheCodesMessage() {
        // Empty date extras: the detail screen must finish itself at once and toast the prompt.
        Activity a = Robolectric.buildActivity(ComposingStickDetailTabActivity.class,
                new Intent().putExtra("key_solar_calendar", "").putExtra("key_solar_time", "")).setup().get();
        assertTrue(a.isFinishing());
        assertEquals("请选择您的信息", ShadowToast.getTextOfLatestToast());
    }

    private static ComposingStickDetailTabActivity detail(String time) {
        // The intent carries the same moment as both solar calendar and solar time, with a fixed
        // case name and sex 0.
        Intent i = new Intent().putExtra("key_solar_calendar", time).putExtra("key_solar_time", time)
                .putExtra("key_case_name", "测试").putExtra("key_sex", 0);
        return Robolectric.buildActivity(ComposingStickDetailTabActivity.class, i).setup().get();
    }

    @Test
    public void daYunRowStartsAtTheServersAge() {
        ComposingStickDetailTabActivity a = detail("2020-06-10 12:00");
        ViewPager pager = a.findViewById(R.id.viewPager);
        until(() -> pager.getAdapter() != null);
        // Page 2 of the detail pager holds the 大运 and 流年 lists.
        pager.setCurrentItem(2);
        RecyclerView daYun = list(a.getWindow().getDecorView(), R.id.rvDaYun, 1);
        // The first 大运 row must show the start age of element 1 of lunar-java's 大运 array for the
        // same moment, with 1 passed to getYun, followed by 岁.
        int age = Solar.fromYmdHms(2020, 6, 10, 12, 0, 0).getLunar().getEightChar().getYun(1).getDaYun()[1].getStartAge();
        assertEquals(age + "岁", text(daYun.getChildAt(0), R.id.tv_xu_yun_sui));
        // each page's 正在加载 dialog has closed
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof QMUITipDialog && d.isShowing()));
    }

    @Test
    public void flowYearsTenGodsAreCountedFromTheDayStem() {
        ComposingStickDetailTabActivity a = detail("1990-05-17 08:30"); // day stem 壬
        ViewPager pager = a.findViewById(R.id.viewPager);
        until(() -> pager.getAdapter() != null);
        pager.setCurrentItem(2);
        RecyclerView daYun = list(a.getWindow().getDecorView(), R.id.rvDaYun, 2);
        // A tap on the second 大运 row loads its 流年 list.
        tap(daYun.getChildAt(1));
        RecyclerView years = list(a.getWindow().getDecorView(), R.id.rvLiuNian, 1);
        for (int i = 0; i < years.getChildCount(); i++) {
            View row = years.getChildAt(i);
            // SHI_SHEN_GAN is keyed by the day stem followed by the other stem. So each year's
            // stem, paired with 壬, gives the ten god that the row's 主星 must show.
            assertEquals(LunarUtil.SHI_SHEN_GAN.get("壬" + text(row, R.id.tvTianGan)), text(row, R.id.tvZhuXing));
        }
    }

    @Test
    public void flowYearRequestSendsTheYearsNaYin() {
        ComposingStickDetailTabActivity a = detail("2020-06-10 12:00"); // 庚子年
        ViewPager pager = a.findViewById(R.id.viewPager);
        until(() -> pager.getAdapter() != null);
        pager.setCurrentItem(2);
        RecyclerView daYun = list(a.getWindow().getDecorView(), R.id.rvDaYun, 2);
        okhttp3.OkHttpClient client = RxHttpPlugins.getOkHttpClient();
        List<String> sent = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The interceptor records each request body as UTF-8 text before sending it on. A
        // thread-safe list holds the bodies because requests run off the main thread.
        RxHttpPlugins.init(client.newBuilder().addInterceptor(chain -> {
            okio.Buffer body = new okio.Buffer();
            chain.request().body().writeTo(body);
            sent.add(body.readUtf8());
            return chain.proceed(chain.request());
        }).build());
        try {
            tap(daYun.getChildAt(1));
            list(a.getWindow().getDecorView(), R.id.rvLiuNian, 1);
        } finally {
            // The original client is put back even if the wait fails, so later tests do not
            // record.
            RxHttpPlugins.init(client);
        }
        // The year's 纳音 from lunar-java is URL-encoded because form bodies carry their values
        // encoded.
        String naYin = java.net.URLEncoder.encode(LunarUtil.NAYIN.get("庚子"), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(sent.toString(), sent.stream().anyMatch(body -> body.contains("naYinYear=" + naYin)));
    }

    @Test
    public void relationsTabMarksTheClashOfZiAndWu() {
        ComposingStickDetailTabActivity a = detail("2020-06-10 12:00"); // 庚子年 壬午月
        ViewPager pager = a.findViewById(R.id.viewPager);
        until(() -> pager.getAdapter() != null);
        pager.setCurrentItem(1);
        until(() -> a.findViewById(R.id.ivIntelligentSiZhu) != null);
        tap(a.findViewById(R.id.ivIntelligentSiZhu));
        // The 四柱 icon starts IntelligentSiZhuTabActivity; the test builds that screen from the
        // recorded intent rather than following it.
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(IntelligentSiZhuTabActivity.class.getName(), next.getComponent().getClassName());
        IntelligentSiZhuTabActivity s = Robolectric.buildActivity(IntelligentSiZhuTabActivity.class, next).setup().get();
        ((ViewPager) s.findViewById(R.id.viewPager)).setCurrentItem(2);
        RecyclerView branches = list(s.getWindow().getDecorView(), R.id.rvSiZhuDiZhi, 1);
        List<SiZhuGanZhiModel> found = ((FourPillarsProvider) branches.getAdapter()).getData();
        // Page 2 lists branch relations; the year branch 子 and month branch 午 must appear as a
        // pair marked 相冲.
        assertTrue(found.stream().anyMatch(m -> String.join("", m.getStringArr()).equals("子午") && m.getRestrictiveRelation().equals("相冲")));
    }

    @Test
    public void vernacularSwitchTurnsTheTranslationUnderTheRowsOff() {
        ComposingStickDetailTabActivity a = detail("2020-06-10 12:00");
        ViewPager pager = a.findViewById(R.id.viewPager);
        until(() -> pager.getAdapter() != null);
        pager.setCurrentItem(1);
        RecyclerView rows = list(a.getWindow().getDecorView(), R.id.rvQiongTongBaoJian, 1);
        // Row 0's translation line must be visible before the switch is turned off.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_desc_qiongtong).getVisibility()); // on for a member
        ((CompoundButton) a.findViewById(R.id.switchVernacularChinese)).setChecked(false);
        until(() -> rows.getChildAt(0).findViewById(R.id.tv_desc_qiongtong).getVisibility() == View.GONE);
    }

    @Test
    public void siZhuPagesWithNoStoredChartDoNotCrash() {
        // Clearing the stored chart makes the 四柱 pages open with no data.
        new SharedPrefsStore(RuntimeEnvironment.getApplication(), "sp_name_cs_detail_data").clear();
        List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Errors thrown on other threads reach this handler instead of ending the run; the old
        // handler is restored in the finally.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e)); // coroutine errors end here
        try {
            IntelligentSiZhuTabActivity s = Robolectric.setupActivity(IntelligentSiZhuTabActivity.class);
            ViewPager pager = s.findViewById(R.id.viewPager);
            for (int page = 0; page < 3; page++) {
                pager.setCurrentItem(page);
                // Each page gets about 500 ms of main-looper idling so its loads can finish or
                // fail.
                for (long end = System.currentTimeMillis() + 500; System.currentTimeMillis() < end; ) shadowOf(Looper.getMainLooper()).idle();
            }
            // Reaching page 2 shows that all three pages were visited without the screen closing.
            assertEquals(2, pager.getCurrentItem());
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}

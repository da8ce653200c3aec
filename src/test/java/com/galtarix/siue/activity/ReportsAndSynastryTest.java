/*
 * Drives the report-generation and synastry screens under Robolectric against a StubServer that is
 * started once per class on a free port, with its URL handed to the app through the
 * "server.base.url" property. Before each test the server is reset and the fixed user is signed
 * in. Helpers then save cases through the same form endpoints the chart screen uses. They pump the
 * main looper until a condition holds and follow started intents into newly built activities.
 * Synastry tests pair two saved cases and check the detail and list screens. Report tests check
 * use counts, the duplicate branch, the pay screen and the cleanup of the loading dialog.
 */
package com.galtarix.siue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtarix.siue.R;
import com.galtarix.siue.entity.ComposingStickCaseModel;
import com.galtarix.siue.entity.ComposingStickCaseResp;
import com.galtarix.siue.entity.ReportDetailResp;
import com.galtarix.siue.entity.CommonResultResp;
import com.galtarix.siue.entity.SCDetailItemModel;
import com.galtarix.siue.entity.SynastryChartDetailModel;
import com.galtarix.siue.dialog.ReportLoadingDialog;
import com.galtarix.siue.entity.event.EventBusBean;
import com.galtarix.siue.loginAndVip.model.User;
import com.galtarix.siue.loginAndVip.ui.CSReportPayActivity;
import com.galtarix.siue.util.FuncSwitchUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.user.session.UserManager;
import app.bazi.util.view.ViewClicks;
import rxhttp.wrapper.param.RxHttp;
import stubserver.StubServer;

/** Jobs 7 (reports) and 8 (synastry) on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportsAndSynastryTest {
    /**
     * User id sent with every request and set in UserManager, so each case, report and count the
     * server keeps for a test belongs to it.
     */
    private static final String USER = "u-reports";

    @BeforeClass
    public static void server() {
        // Port 0 lets the server pick a free port, and the property is set before any activity
        // builds a request from it.
        System.setProperty("server.base.url", StubServer.start(0).baseUrl());
    }

    @Before
    public void signIn() {
        // Clears cases, reports, counts and switches from earlier tests, so counts such as "0/1"
        // start from the server's defaults.
        StubServer.reset();
        User u = new User();
        u.setUserId(USER);
        UserManager.getInstance().setUser(u);
    }

    private static void waitFor(BooleanSupplier done) {
        // Busy loop with no sleep: each idle delivers whatever background RxHttp work has posted
        // to the main thread, and it stops at the condition or after 15 seconds.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a deadline that passes exactly as the condition
        // turns true still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void switches() {
        // Report screens depend on the function switches, so tests load them from the server and
        // wait until the report switch reads true.
        FuncSwitchUtils.loadSwitchValues();
        waitFor(FuncSwitchUtils::isHavePaiPanReport);
    }

    /** A case saved on the server as the chart screen saves it, read back from the case list. */
    private static ComposingStickCaseModel saveCase(String name, String solarTime, int sex) {
        // isSaveCase=1 makes the charting call also store the case; blockingFirst runs it on the
        // test thread before the list is read.
        RxHttp.postForm("api/baZi/getBaZiDataOnNew").add("appid", "YOUR_APP_ID").add("userId", USER).add("isSaveCase", 1)
                .add("solarCalendar", solarTime).add("solarTime", solarTime).add("sex", sex).add("caseName", name)
                .asClass(CommonResultResp.class).blockingFirst();
        List<ComposingStickCaseModel> cases = RxHttp.postForm("api/baZi/getUserCaseBaZiList").add("appid", "YOUR_APP_ID")
                .add("userId", USER).add("pageSize", 1).add("limit", 15).asClass(ComposingStickCaseResp.class).blockingFirst().getData();
        // Takes the first row of the first page, which callers use as the case just saved.
        return cases.get(0);
    }

    private static void tap(View v) {
        // Clearing the recorded last click time lets taps that follow each other quickly through
        // any click throttling keyed on it.
        ViewClicks.setLastClickTimeOf(v, 0);
        v.performClick();
    }

    private static Dialog dialog() {
        // Can be null when no dialog has been shown, which is why the pay test checks for null
        // first.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first search of the view tree for a TextView whose text contains the given substring.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<?> rows(Activity a, int id) {
        // Reads the adapter's data list, so it counts loaded rows whether or not they have been
        // laid out.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(id)).getAdapter()).getData();
    }

    private static View row(Activity a, int rv, int pos) {
        RecyclerView r = a.findViewById(rv);
        // Robolectric does not lay out a RecyclerView on its own; measuring it and placing it at
        // 1000×2000 binds holders, so visible positions return a non-null holder.
        r.measure(0, 0);
        r.layout(0, 0, 1000, 2000);
        return r.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        while (i != null && !cls.getName().equals(i.getComponent().getClassName())) i = shadowOf(from).getNextStartedActivity();
        assertTrue(cls.getSimpleName() + " not opened", i != null);
        // Built from the captured intent, so the new screen gets the extras the caller put in.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private static CSGenerateReportActivity generateScreen(ComposingStickCaseModel c) {
        // The screen reads the case from the "key_model" extra.
        Intent i = new Intent().putExtra("key_model", c);
        CSGenerateReportActivity a = Robolectric.buildActivity(CSGenerateReportActivity.class, i).setup().get();
        // The count label gets its "/" only once the counts have loaded from the server.
        waitFor(() -> text(a, R.id.tvUseCount).contains("/"));
        return a;
    }

    /** Taps generate, then generate in the report-type sheet (first type, 总盘). */
    private static void generate(CSGenerateReportActivity a) {
        // The first tap opens the report-type sheet, and the second tap is on the sheet's own
        // button with the same id.
        tap(a.findViewById(R.id.tvGenerateReport));
        Dialog sheet = dialog();
        tap(sheet.findViewById(R.id.tvGenerateReport));
    }

    private SynastryChartListActivity createSynastry() {
        // With the server's if_need_vip switch off, the synastry flow goes ahead for this user.
        StubServer.setSwitch("if_need_vip", false);
        switches();
        ComposingStickCaseModel left = saveCase("甲方", "1990-05-17 08:30:00", 0);
        ComposingStickCaseModel right = saveCase("乙方", "1992-11-02 21:10:00", 1);
        SynastryChartCreateActivity a = Robolectric.setupActivity(SynastryChartCreateActivity.class);
        // Tapping opens the case picker. The test posts the picker's event (code 10001 with the
        // case) itself and never drives the picker screen.
        tap(a.findViewById(R.id.viewAddReport));
        EventBus.getDefault().post(new EventBusBean(10001, left, 0)); // what the case picker posts
        tap(a.findViewById(R.id.viewAddReport2));
        EventBus.getDefault().post(new EventBusBean(10001, right, 0));
        tap(a.findViewById(R.id.tvSynastryChart));
        // The create screen finishes once the server has charted the pair, and the detail screen
        // comes from its started intents.
        waitFor(a::isFinishing);
        SynastryChartDetailActivity d = next(a, SynastryChartDetailActivity.class);
        // The second name appears only after the detail loads. Each side then has four pillar rows
        // and the five-elements table has more than a header row.
        waitFor(() -> text(d, R.id.tvCaseName2).equals("乙方"));
        assertEquals("甲方", text(d, R.id.tvCaseName));
        assertEquals(4, rows(d, R.id.rvSiZhu).size());
        assertEquals(4, rows(d, R.id.rvSiZhu2).size());
        assertTrue(rows(d, R.id.rvSCWuXing).size() > 1);
        EventBus.getDefault().unregister(d); // left registered, it would re-chart the next test's picks as a new synastry
        SynastryChartListActivity list = Robolectric.setupActivity(SynastryChartListActivity.class);
        // A new list screen loads from the server, so exactly one row proves that the synastry was
        // stored.
        waitFor(() -> rows(list, R.id.rvSynastryChart).size() == 1);
        return list;
    }

    @Test
    public void synastryFromTwoSavedCasesShowsBothChartsAndIsListed() {
        SynastryChartListActivity list = createSynastry();
        View r = row(list, R.id.rvSynastryChart, 0);
        assertEquals("甲方", ((TextView) r.findViewById(R.id.tv_name_left)).getText().toString());
        assertEquals("乙方", ((TextView) r.findViewById(R.id.tv_name_right)).getText().toString());
    }

    @Test
    public void strongestAndWeakestElementsAreChosenByNumber() {
        // Values are strings that sort differently as text. For case 1, "9.00" is the text
        // maximum, but 12.00 (土) is the numeric one. For case 2, "6.00" is the text maximum, but
        // 11.00 (木) is the numeric one, and "10.00" is the text minimum, but 2.00 (金) is the
        // numeric one.
        SynastryChartDetailModel m = new SynastryChartDetailModel();
        String[] elements = {"金", "木", "水", "火", "土"};
        String[] one = {"10.50", "9.00", "3.00", "0.50", "12.00"};
        String[] two = {"2.00", "11.00", "4.50", "10.00", "6.00"};
        for (int i = 0; i < elements.length; i++) {
            m.getCase1WuXing().put(elements[i], one[i]);
            m.getCase2WuXing().put(elements[i], two[i]);
        }
        List<SCDetailItemModel> rows = m.getTypeList(); // the 类型 table of SynastryChartDetailActivity
        // The max row comes second to last and the min row last in the type list.
        SCDetailItemModel max = rows.get(rows.size() - 2), min = rows.get(rows.size() - 1);
        assertEquals("最旺五行", max.getTitle());
        assertEquals("土", max.getCase1());
        assertEquals("木", max.getCase2());
        assertEquals("最弱五行", min.getTitle());
        assertEquals("火", min.getCase1());
        assertEquals("金", min.getCase2());
    }

    @Test
    public void deletingASynastryRemovesIt() {
        SynastryChartListActivity list = createSynastry();
        // More icon opens the menu, delete opens a confirmation, and its right button confirms.
        tap(row(list, R.id.rvSynastryChart, 0).findViewById(R.id.ivMore));
        tap(dialog().findViewById(R.id.tvDelete));
        tap(dialog().findViewById(R.id.tvRightBtn));
        waitFor(() -> rows(list, R.id.rvSynastryChart).isEmpty());
        // A freshly loaded list shows the row was deleted on the server and not only removed from
        // the adapter.
        SynastryChartListActivity again = Robolectric.setupActivity(SynastryChartListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows(again, R.id.rvSynastryChart).isEmpty());
    }

    @Test
    public void generatingAReportUsesOneFreeCountListsItAndShowsItsFiveElements() {
        switches();
        ComposingStickCaseModel c = saveCase("测试案例", "1988-03-09 14:20:00", 0);
        CSGenerateReportActivity a = generateScreen(c);
        // One free generation is available and none is used yet; the full-width parenthesis is
        // part of the label.
        assertEquals("0/1）", text(a, R.id.tvUseCount));
        generate(a);
        // A started activity shows generation finished, after which the label reads "1/1".
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("1/1）", text(a, R.id.tvUseCount));
        next(a, CSReportDetailActivity.class);

        CSReportListActivity list = Robolectric.setupActivity(CSReportListActivity.class);
        waitFor(() -> rows(list, R.id.rvReport).size() == 1);
        tap(row(list, R.id.rvReport, 0));
        CSReportDetailActivity d = next(list, CSReportDetailActivity.class);
        // Fetches the same report straight from the server, so the detail screen's five-element
        // values can be compared with the source.
        ReportDetailResp server = RxHttp.postForm("api/baZi/getPaiPanReport").add("userId", USER).add("solarTime", c.getSolarTime())
                .add("sex", 0).add("reportType", 0).asClass(ReportDetailResp.class).blockingFirst();
        // Waits for the gold value to load before comparing all five.
        waitFor(() -> !text(d, R.id.tvGoldValue).isEmpty());
        assertEquals(server.getObj().getBaZi().getFiveElementsJing(), text(d, R.id.tvGoldValue));
        assertEquals(server.getObj().getBaZi().getFiveElementsMu(), text(d, R.id.tvWoodValue));
        assertEquals(server.getObj().getBaZi().getFiveElementsShui(), text(d, R.id.tvWaterValue));
        assertEquals(server.getObj().getBaZi().getFiveElementsHuo(), text(d, R.id.tvFireValue));
        assertEquals(server.getObj().getBaZi().getFiveElementsTu(), text(d, R.id.tvEarthValue));
    }

    @Test
    public void secondGenerationOfTheSameReportTakesTheDuplicateBranch() {
        StubServer.setPaid(USER, true); // counts left for a second one
        switches();
        CSGenerateReportActivity a = generateScreen(saveCase("重复案例", "1979-12-30 06:05:00", 1));
        generate(a);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Drops the first detail intent, so the final null check sees only what the second
        // generation started.
        shadowOf(a).getNextStartedActivity();
        generate(a);
        // The second generation of the same type and chart shows a dialog with this text instead
        // of opening a report.
        waitFor(() -> shows(dialog().getWindow().getDecorView(), "完全吻合"));
        // Still 1 of 100 after two attempts, and nothing new was started.
        assertEquals("1/100）", text(a, R.id.tvUseCount)); // the duplicate spent nothing
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void noCountLeftOpensThePayScreen() {
        switches();
        CSGenerateReportActivity a = generateScreen(saveCase("付费案例", "2001-07-21 10:00:00", 0));
        generate(a);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // After the one free count is used, a single tap on generate goes straight to the pay
        // screen without the type sheet.
        shadowOf(a).getNextStartedActivity();
        tap(a.findViewById(R.id.tvGenerateReport));
        CSReportPayActivity pay = next(a, CSReportPayActivity.class);
        assertTrue(text(pay, R.id.tvReportPrice).contains("19.90"));
        // Payment cannot complete in this environment; the screen shows the unfinished-payment
        // dialog and stays open.
        tap(pay.findViewById(R.id.tvBuy));
        waitFor(() -> dialog() != null && shows(dialog().getWindow().getDecorView(), "支付未完成"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aGenerationTheServerRefusesClosesItsLoadingDialog() {
        switches();
        // The screen has already read "0/1". The direct save below spends the count on another
        // chart, so the server refuses the later generation.
        CSGenerateReportActivity a = generateScreen(saveCase("拒绝案例", "1995-02-14 09:00:00", 1));
        // the free count goes to another chart after this screen has read it
        RxHttp.postForm("api/baZi/savePaiPanReportOnNew").add("userId", USER).add("solarTime", "1980-01-01 00:00:00")
                .add("sex", 0).add("reportType", 0).asClass(CommonResultResp.class).blockingFirst();
        generate(a);
        // The refusal arrives as this toast.
        waitFor(() -> "剩余次数不足".equals(ShadowToast.getTextOfLatestToast()));
        // Every ReportLoadingDialog that was ever shown must be closed by then.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ReportLoadingDialog && d.isShowing()));
    }
}

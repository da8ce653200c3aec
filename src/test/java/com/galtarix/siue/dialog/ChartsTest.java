/*
 * Robolectric tests of the birth-date dialog and of the chart the server returns for a date. Each
 * date picked in the dialog's solar or lunar tab is checked to come back unchanged, and its four
 * pillars are compared with the lunar library's eight characters. A second test binds the server's
 * 大运 list to DaYunYearAdapter2 and checks the first cell's starting age. It also checks that the
 * branches of a 子午 chart are reported as a clash. The StubServer is started on the fixed port
 * 18080 and sets no system property.
 */
package com.galtarix.siue.dialog;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtarix.siue.R;
import com.galtarix.siue.entity.DaYunYearMapModel;
import com.galtarix.siue.view.lunarcalender.LunarCalenderWheelLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nlf.calendar.EightChar;
import com.nlf.calendar.Solar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.bazi.adapter.DaYunYearAdapter2;
import app.bazi.core.util.ganzhi.GanZhiConverter;
import app.bazi.shishen.ChengGuKt;
import io.reactivex.rxjava3.core.Observable;
import rxhttp.wrapper.param.RxHttp;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2/5/6: the birth-date dialog, the chart the server casts for it, its 大运 row and its branch relations. */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {
    @BeforeClass
    public static void server() {
        StubServer.start(18080);
    }

    /**
     * Pumps the main looper for up to 20,000 ms without asserting. Callers fail later, on a null
     * answer, if the condition never holds.
     */
    private static void until(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; )
            shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Posts the birth time as both solarCalendar and solarTime and waits for the JSON answer. It
     * returns the answer's "obj" member, which holds baZi and daYunYearMap.
     */
    private static JsonObject chart(String solarTime) {
        JsonObject[] out = new JsonObject[1];
        Observable<JsonObject> req = RxHttp.postForm("api/baZi/getBaZiDataOnNew").add("appid", "YOUR_APP_ID")
                .add("solarCalendar", solarTime).add("solarTime", solarTime).add("sex", 0).add("isSaveCase", 0).asClass(JsonObject.class);
        req.subscribe(v -> out[0] = v);
        until(() -> out[0] != null);
        return out[0].getAsJsonObject("obj");
    }

    private static AppCompatActivity activity() {
        return Robolectric.buildActivity(AppCompatActivity.class).create().start().resume().get();
    }

    /** Picks a date in the dialog's solar or lunar tab, as a tap on 确定 does, and answers the solar time it hands on. */
    private static String pick(AppCompatActivity act, int tab, String time) {
        String[] got = new String[1];
        // The tab index must come back as the callback's type. selectDateStr is the solar time the
        // dialog hands on.
        DateTimeSelectDialog d = new DateTimeSelectDialog(act, tab, time, false);
        d.setOnDateSelectListener(new DateTimeSelectDialog.IOnDateSelectListener() {
            public void onDateSelect(int type, String selectDateStr, String selectDateTimeStr, boolean isDST) {
                assertEquals(tab, type);
                got[0] = selectDateStr;
            }
            public void onClickCancel() {
            }
        });
        d.show();
        LunarCalenderWheelLayout lunar = d.findViewById(R.id.wheelLunarDateTime);
        // The lunar tab fills its wheels asynchronously, so tab 1 waits until the first wheel has
        // data before OK is clicked; tab 0 goes on at once.
        until(() -> tab == 0 || lunar.getFirstWheelView().getData().size() > 0);
        d.findViewById(R.id.tvOk).performClick();
        until(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void solarAndLunarEntriesCastTheLunarPillars() {
        AppCompatActivity act = activity();
        // 1990-05-15 is 四月廿一 of 庚午, 1936-02-10 正月十八 of 丙子: the lunar wheel opens there and hands the same solar day back.
        for (String when : new String[]{"1990-05-15 08:30", "1936-02-10 10:15"}) {
            for (int tab = 0; tab < 2; tab++) {
                String time = pick(act, tab, when);
                assertEquals(when, time);
                JsonObject baZi = chart(time).getAsJsonObject("baZi");
                // Splitting on '-', space and ':' turns "1990-05-15 08:30" into 1990, 5, 15, 8,
                // 30.
                int[] t = java.util.Arrays.stream(when.split("[- :]")).mapToInt(Integer::parseInt).toArray();
                EightChar ec = Solar.fromYmdHms(t[0], t[1], t[2], t[3], t[4], 0).getLunar().getEightChar();
                // Year, month, day and hour pillars are concatenated on both sides, so any single
                // differing pillar fails the comparison.
                assertEquals(ec.getYear() + ec.getMonth() + ec.getDay() + ec.getTime(),
                        baZi.get("baZiYear").getAsString() + baZi.get("baZiMonth").getAsString() + baZi.get("baZiDay").getAsString() + baZi.get("baZiHour").getAsString());
            }
        }
    }

    @Test
    public void daYunRowStartsAtTheServersAgeAndRelationsMarkTheClash() {
        JsonObject obj = chart("2020-06-10 12:00"); // 庚子年 壬午月: 子午冲
        // The server's daYunYearMap is read into models through a TypeToken, so Gson keeps the
        // list's element type.
        List<DaYunYearMapModel> daYun = new Gson().fromJson(obj.get("daYunYearMap"), new TypeToken<List<DaYunYearMapModel>>() {}.getType());
        AppCompatActivity act = activity();
        RecyclerView rv = new RecyclerView(act);
        rv.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false));
        DaYunYearAdapter2 adapter = new DaYunYearAdapter2();
        rv.setAdapter(adapter);
        ((FrameLayout) act.findViewById(android.R.id.content)).addView(rv, 1080, 400);
        adapter.setList(daYun);
        rv.measure(1080, 400);
        rv.layout(0, 0, 1080, 400);
        // The expected age is the start age of the library's 大运 at index 1 for this birth time,
        // shown with a 岁 suffix in the first cell.
        int age = Solar.fromYmdHms(2020, 6, 10, 12, 0, 0).getLunar().getEightChar().getYun(1).getDaYun()[1].getStartAge();
        assertEquals(age + "岁", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_xu_yun_sui)).getText().toString());

        JsonObject baZi = obj.getAsJsonObject("baZi");
        String branches = baZi.get("diZhiYear").getAsString() + "-" + baZi.get("diZhiMonth").getAsString() + "-"
                + baZi.get("diZhiDay").getAsString() + "-" + baZi.get("diZhiHour").getAsString();
        // Branches are joined with '-' as the converter takes them. The joined string doubles as
        // the failure message.
        assertTrue(branches, GanZhiConverter.toEarthlyBranch(branches).contains("子午相冲"));
        // 甲子年正月初一子时: 1.2 + 0.6 + 0.5 + 1.6 = 3.9
        assertEquals("3两9钱", ChengGuKt.getChengGu("甲子", "正月", "初一", "子时").get("zhong"));
    }
}

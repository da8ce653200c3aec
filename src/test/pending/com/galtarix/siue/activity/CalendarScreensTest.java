package com.galtarix.siue.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtarix.siue.R;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * PENDING (step 9): moves to src/test/java with the calendar screens, once AdActivity, BaseAdActivity,
 * FuncSwitchUtils, VipRouter, AlmanacHelper, PageAdapter and PersonalCalendarFragment are in the build.
 * The perpetual calendar shows the lunar date and pillars of the day asked (either side of a lunar
 * new year); 四柱查询 shows the pillars of the date chosen, as cn.6tail:lunar gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarScreensTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(18080);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static Lunar noon(int y, int m, int d) {
        return Solar.fromYmdHms(y, m, d, 12, 0, 0).getLunar();
    }

    private void perpetualDay(String date, Lunar lunar) throws Exception {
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

    @Test
    public void perpetualCalendarAcrossLunarNewYear() throws Exception {
        perpetualDay("2024年02月09日", noon(2024, 2, 9));   // 除夕 of 癸卯
        perpetualDay("2024年02月10日", noon(2024, 2, 10));  // 正月初一 of 甲辰
    }

    @Test
    public void searchSizhuShowsThePillarsOfTheChosenDate() throws Exception {
        SearchSizhuActivity activity = Robolectric.buildActivity(SearchSizhuActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.tv_year)).setText("1990");
        ((TextView) activity.findViewById(R.id.tv_month)).setText("6");
        ((TextView) activity.findViewById(R.id.tv_day)).setText("15");
        activity.findViewById(R.id.btn_search).performClick();
        Lunar lunar = noon(1990, 6, 15);
        String pillars = lunar.getYearInGanZhi() + "(" + lunar.getYearNaYin() + ")\u00a0\u00a0" + lunar.getMonthInGanZhi() + "(" + lunar.getMonthNaYin()
                + ")\u00a0\u00a0" + lunar.getDayInGanZhi() + "(" + lunar.getDayNaYin() + ")";
        TextView cell = activity.findViewById(R.id.tvCell3);
        await(() -> pillars.equals(cell.getText().toString()));
        RecyclerView hours = activity.findViewById(R.id.rvTimeData);
        await(() -> hours.getAdapter().getItemCount() == 12);
    }
}

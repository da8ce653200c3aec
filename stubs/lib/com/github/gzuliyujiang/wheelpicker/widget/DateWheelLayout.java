// Stand-in for AndroidPicker (gzuliyujiang) wheelpicker DateWheelLayout: year, month and day wheels
// within a range; the months and days follow the year and month chosen.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.gzuliyujiang.wheelpicker.annotation.DateMode;
import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DateWheelLayout extends BaseWheelLayout {
    private WheelView yearWheelView, monthWheelView, dayWheelView;
    private DateEntity startValue, endValue;
    private int selectedYear, selectedMonth, selectedDay;
    private boolean resetWhenLinkage;

    public DateWheelLayout(Context context) {
        super(context);
    }

    public DateWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInit(Context context) {
        yearWheelView = addWheel(generateViewId());
        monthWheelView = addWheel(generateViewId());
        dayWheelView = addWheel(generateViewId());
        resetWhenLinkage = true;
        Calendar c = Calendar.getInstance();
        setRange(DateEntity.target(c.get(Calendar.YEAR) - 100, 1, 1), DateEntity.target(c.get(Calendar.YEAR) + 30, 12, 31));
        setDefaultValue(DateEntity.today());
    }

    @Override
    protected List<WheelView> provideWheelViews() {
        return Arrays.asList(yearWheelView, monthWheelView, dayWheelView);
    }

    public void setDateMode(int dateMode) {
        show(yearWheelView, dateMode == DateMode.YEAR_MONTH_DAY || dateMode == DateMode.YEAR_MONTH);
        show(monthWheelView, dateMode != DateMode.NONE);
        show(dayWheelView, dateMode == DateMode.YEAR_MONTH_DAY || dateMode == DateMode.MONTH_DAY);
    }

    public void setDateFormatter(DateFormatter f) {
        yearWheelView.setFormatter(item -> f.formatYear((Integer) item));
        monthWheelView.setFormatter(item -> f.formatMonth((Integer) item));
        dayWheelView.setFormatter(item -> f.formatDay((Integer) item));
    }

    public void setRange(DateEntity startValue, DateEntity endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        setDefaultValue(DateEntity.target(selectedYear, selectedMonth, selectedDay));
    }

    public void setDefaultValue(DateEntity value) {
        long t = Math.max(startValue.toTimeInMillis(), Math.min(value.toTimeInMillis(), endValue.toTimeInMillis()));
        DateEntity d = value.toTimeInMillis() == t ? value : t == startValue.toTimeInMillis() ? startValue : endValue;
        selectedYear = d.getYear();
        selectedMonth = d.getMonth();
        selectedDay = d.getDay();
        yearWheelView.setData(range(startValue.getYear(), endValue.getYear()));
        yearWheelView.setDefaultPosition(selectedYear - startValue.getYear());
        fillMonths();
    }

    public void setResetWhenLinkage(boolean resetWhenLinkage) {
        this.resetWhenLinkage = resetWhenLinkage;
    }

    private void fillMonths() {
        int min = selectedYear == startValue.getYear() ? startValue.getMonth() : 1;
        int max = selectedYear == endValue.getYear() ? endValue.getMonth() : 12;
        selectedMonth = Math.max(min, Math.min(selectedMonth, max));
        monthWheelView.setData(range(min, max));
        monthWheelView.setDefaultPosition(selectedMonth - min);
        fillDays();
    }

    private void fillDays() {
        boolean first = selectedYear == startValue.getYear() && selectedMonth == startValue.getMonth();
        boolean last = selectedYear == endValue.getYear() && selectedMonth == endValue.getMonth();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(selectedYear, selectedMonth - 1, 1);
        int min = first ? startValue.getDay() : 1;
        int max = last ? endValue.getDay() : c.getActualMaximum(Calendar.DAY_OF_MONTH);
        selectedDay = Math.max(min, Math.min(selectedDay, max));
        dayWheelView.setData(range(min, max));
        dayWheelView.setDefaultPosition(selectedDay - min);
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(i);
        return list;
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        if (view == yearWheelView) {
            selectedYear = yearWheelView.getCurrentItem();
            if (resetWhenLinkage) selectedMonth = selectedDay = 1;
            fillMonths();
        } else if (view == monthWheelView) {
            selectedMonth = monthWheelView.getCurrentItem();
            if (resetWhenLinkage) selectedDay = 1;
            fillDays();
        } else if (view == dayWheelView) {
            selectedDay = dayWheelView.getCurrentItem();
        }
    }

    public final int getSelectedYear() { return selectedYear; }
    public final int getSelectedMonth() { return selectedMonth; }
    public final int getSelectedDay() { return selectedDay; }
    public final WheelView getYearWheelView() { return yearWheelView; }
    public final WheelView getMonthWheelView() { return monthWheelView; }
    public final WheelView getDayWheelView() { return dayWheelView; }
}

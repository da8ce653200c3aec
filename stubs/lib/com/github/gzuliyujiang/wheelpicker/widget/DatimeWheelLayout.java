// Stand-in for AndroidPicker (gzuliyujiang) wheelpicker DatimeWheelLayout: a DateWheelLayout and a
// TimeWheelLayout side by side.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.contract.TimeFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class DatimeWheelLayout extends BaseWheelLayout {
    private DateWheelLayout dateWheelLayout;
    private TimeWheelLayout timeWheelLayout;

    public DatimeWheelLayout(Context context) {
        super(context);
    }

    public DatimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInit(Context context) {
        dateWheelLayout = new DateWheelLayout(context);
        timeWheelLayout = new TimeWheelLayout(context);
        addView(dateWheelLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
        addView(timeWheelLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
    }

    /** Styling reaches the wheels of both halves; their changes stay with the halves. */
    @Override
    protected List<WheelView> provideWheelViews() {
        // This stub returns an empty list, unlike the library, which returns the wheels of both
        // the date half and the time half.
        return new ArrayList<>();
    }

    public void setDateMode(int dateMode) { dateWheelLayout.setDateMode(dateMode); }
    public void setTimeMode(int timeMode) { timeWheelLayout.setTimeMode(timeMode); }
    public void setDateFormatter(DateFormatter f) { dateWheelLayout.setDateFormatter(f); }
    public void setTimeFormatter(TimeFormatter f) { timeWheelLayout.setTimeFormatter(f); }

    public void setRange(DatimeEntity startValue, DatimeEntity endValue) {
        dateWheelLayout.setRange(startValue.getDate(), endValue.getDate());
    }

    public void setDefaultValue(DatimeEntity value) {
        if (value.getDate() != null) dateWheelLayout.setDefaultValue(value.getDate());
        if (value.getTime() != null) timeWheelLayout.setDefaultValue(value.getTime());
    }

    public void setResetWhenLinkage(boolean reset) { dateWheelLayout.setResetWhenLinkage(reset); }

    @Override public void setVisibleItemCount(int count) { dateWheelLayout.setVisibleItemCount(count); timeWheelLayout.setVisibleItemCount(count); }
    @Override public void setTextColor(int color) { dateWheelLayout.setTextColor(color); timeWheelLayout.setTextColor(color); }
    @Override public void setSelectedTextColor(int color) { dateWheelLayout.setSelectedTextColor(color); timeWheelLayout.setSelectedTextColor(color); }
    @Override public void setTextSize(float size) { dateWheelLayout.setTextSize(size); timeWheelLayout.setTextSize(size); }
    @Override public void setSelectedTextSize(float size) { dateWheelLayout.setSelectedTextSize(size); timeWheelLayout.setSelectedTextSize(size); }

    public final DateWheelLayout getDateWheelLayout() { return dateWheelLayout; }
    public final TimeWheelLayout getTimeWheelLayout() { return timeWheelLayout; }
    public final int getSelectedYear() { return dateWheelLayout.getSelectedYear(); }
    public final int getSelectedMonth() { return dateWheelLayout.getSelectedMonth(); }
    public final int getSelectedDay() { return dateWheelLayout.getSelectedDay(); }
    public final int getSelectedHour() { return timeWheelLayout.getSelectedHour(); }
    public final int getSelectedMinute() { return timeWheelLayout.getSelectedMinute(); }
    public final int getSelectedSecond() { return timeWheelLayout.getSelectedSecond(); }
}

// Stand-in for AndroidPicker (gzuliyujiang) wheelpicker TimeWheelLayout: hour (0-23), minute and
// second wheels.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.gzuliyujiang.wheelpicker.annotation.TimeMode;
import com.github.gzuliyujiang.wheelpicker.contract.TimeFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TimeWheelLayout extends BaseWheelLayout {
    private WheelView hourWheelView, minuteWheelView, secondWheelView;

    public TimeWheelLayout(Context context) {
        super(context);
    }

    public TimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInit(Context context) {
        hourWheelView = addWheel(generateViewId());
        minuteWheelView = addWheel(generateViewId());
        secondWheelView = addWheel(generateViewId());
        // Hours stay 0 to 23 in every time mode here, and setTimeMode changes only what is
        // visible; the library lists 1 to 12 in its 12-hour modes and adds a morning/afternoon
        // wheel.
        hourWheelView.setData(range(23));
        minuteWheelView.setData(range(59));
        secondWheelView.setData(range(59));
        setTimeMode(TimeMode.HOUR_24_NO_SECOND);
    }

    @Override
    protected List<WheelView> provideWheelViews() {
        return Arrays.asList(hourWheelView, minuteWheelView, secondWheelView);
    }

    private static List<Integer> range(int max) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i <= max; i++) list.add(i);
        return list;
    }

    public void setTimeMode(int timeMode) {
        show(hourWheelView, timeMode != TimeMode.NONE);
        show(minuteWheelView, timeMode != TimeMode.NONE);
        show(secondWheelView, timeMode == TimeMode.HOUR_24_HAS_SECOND || timeMode == TimeMode.HOUR_12_HAS_SECOND);
    }

    public void setTimeFormatter(TimeFormatter f) {
        hourWheelView.setFormatter(item -> f.formatHour((Integer) item));
        minuteWheelView.setFormatter(item -> f.formatMinute((Integer) item));
        secondWheelView.setFormatter(item -> f.formatSecond((Integer) item));
    }

    public void setDefaultValue(TimeEntity time) {
        hourWheelView.setDefaultPosition(time.getHour());
        minuteWheelView.setDefaultPosition(time.getMinute());
        secondWheelView.setDefaultPosition(time.getSecond());
    }

    public final int getSelectedHour() { return hourWheelView.getCurrentPosition(); }
    public final int getSelectedMinute() { return minuteWheelView.getCurrentPosition(); }
    public final int getSelectedSecond() { return secondWheelView.getCurrentPosition(); }
}

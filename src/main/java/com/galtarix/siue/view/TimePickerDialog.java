/*
 * Bottom popup with year, month and day wheels that edits curYear, curMonth and curDay and hands
 * them to a TimePickerListener on confirm. onCreate binds the views through ButterKnife, wires the
 * buttons and calls initWheel. initWheel fills the wheels and registers listeners that keep the
 * day wheel sized to the chosen month. Months are 1-based throughout, matching the "月" labels, and
 * getDaysOfMonth relies on that.
 */
package com.galtarix.siue.view;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.bazi.util.view.ClickGuard;

import com.aigestudio.wheelpicker.WheelPicker;
import com.galtarix.siue.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerDialog extends BottomPopupView {

    @BindView(R.id.btn_cancel)
    public QMUIAlphaTextView btn_cancel;
    @BindView(R.id.btn_confirm)
    public QMUIAlphaTextView btn_confirm;
    @BindView(R.id.btn_left)
    public RadioButton btn_left;
    @BindView(R.id.btn_right)
    public RadioButton btn_right;
    @BindView(R.id.wp_year)
    public WheelPicker wp_year;
    @BindView(R.id.wp_month)
    public WheelPicker wp_month;
    @BindView(R.id.wp_day)
    public WheelPicker wp_day;

    private TimePickerListener listener;

    public int curYear;
    public int curMonth;
    public int curDay;

    /**
     * Holds the 31 day labels; the day wheel always shows a prefix subList of it, sized by
     * getDaysOfMonth.
     */
    public List<String> days = new ArrayList<>();

    public TimePickerDialog(Context context, int curYear, int curMonth, int curDay) {
        super(context);
        this.curYear = curYear;
        this.curMonth = curMonth;
        this.curDay = curDay;
    }

    public TimePickerDialog addListener(TimePickerListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_time_picker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any field is used, since it fills the @BindView fields through the
        // generated binding class.
        ButterKnife.bind(this);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initWheel runs again only when the button reads unchecked at click time.
                if (btn_left.isChecked()) return;
                initWheel();
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn_right.isChecked()) return;
                initWheel();
            }
        });
        initWheel();
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is dropped when ClickGuard.isFastClick() returns true; without a listener
                // the tap does nothing and the popup stays open.
                if (ClickGuard.isFastClick()) return;
                if (listener != null) {
                    listener.onConfirm(curYear, curMonth, curDay);
                    dismiss();
                }
            }
        });
    }

    private void initWheel() {
        // Cleared first because the 31 labels are appended again below on each call.
        days.clear();
        List<String> years = new ArrayList<>();
        List months = new ArrayList();
        for (int i = 1902; i <= 2037; i++) {
            years.add(i + "年");
        }
        wp_year.setData(years);
        wp_year.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object o, int i) {
                // Labels are parsed by dropping their last character, e.g. "2024年" gives 2024.
                curYear = Integer.parseInt(o.toString().substring(0, o.toString().length() - 1));
                int days;
                days = getDaysOfMonth(curYear, curMonth);
                // When the day count changes, the day wheel is reloaded and curDay is clamped;
                // e.g. with curDay 31, choosing month 2 in 2023 gives 28 days and curDay 28.
                if (days != wp_day.getData().size()) {
                    wp_day.setData(TimePickerDialog.this.days.subList(0, days));
                    if (curDay > days) curDay = days;
                }
                wp_day.setSelectedItemPosition(wp_day.getData().indexOf((curDay + "日").toString()));
            }
        });
        wp_year.setSelectedItemPosition(years.indexOf(curYear + "年"), false);
        for (int i = 1; i <= 12; i++) {
            months.add(i + "月");
        }
        wp_month.setData(months);
        wp_month.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object o, int i) {
                curMonth = Integer.parseInt(o.toString().substring(0, o.toString().length() - 1));
                int days = getDaysOfMonth(curYear, curMonth);
                if (wp_day.getData().size() != days) {
                    wp_day.setData(TimePickerDialog.this.days.subList(0, days));
                    if (curDay > days) curDay = days;
                }
                wp_day.setSelectedItemPosition(wp_day.getData().indexOf((curDay + "日").toString()));
            }
        });
        wp_month.setSelectedItemPosition(months.indexOf(curMonth + "月"), false);
        for (int i = 1; i <= 31; i++) {
            days.add(i + "日");
        }
        this.wp_day.setData(days.subList(0, getDaysOfMonth(curYear, curMonth)));
        this.wp_day.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object o, int i) {
                curDay = Integer.parseInt(o.toString().substring(0, o.toString().length() - 1));
            }
        });
        this.wp_day.setSelectedItemPosition(wp_day.getData().indexOf((curDay + "日").toString()), false);
    }

    /**
     * month is 1-based while Calendar.MONTH is 0-based, so the calendar lands on the first day of
     * the following month, and one day back is the last day of the requested one.
     */
    private int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Example: year 2024, month 2 sets March 1 2024, and one day back is February 29,
        // returning 29; month 12 rolls over to January of the next year and returns 31.
        calendar.add(Calendar.DATE, -1);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return day;
    }

    public interface TimePickerListener {
        /**
         * month is 1-based, as parsed from the wheel labels.
         */
        void onConfirm(int year, int month, int day);
    }
}

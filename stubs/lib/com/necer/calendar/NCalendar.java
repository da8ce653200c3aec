// Stand-in for NCalendar (necer) NCalendar: a month calendar (six weeks from Sunday) drawn cell by
// cell through the CalendarPainter the code gives it; a tap checks a day (or reports a disabled one),
// a horizontal swipe pages the month, and each change goes to the OnCalendarChangedListener.
// Child views from a layout go below the month.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnClickDisableDateListener;
import com.necer.painter.CalendarPainter;

import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.List;

public class NCalendar extends LinearLayout implements ICalendar {
    private final MonthView monthView;
    private CalendarPainter painter;
    private CheckModel checkModel = CheckModel.SINGLE_DEFAULT_CHECKED;
    private OnCalendarChangedListener onCalendarChangedListener;
    private OnClickDisableDateListener onClickDisableDateListener;
    private LocalDate startDate = LocalDate.of(1901, 2, 1), endDate = LocalDate.of(2099, 12, 31);
    /** First day of the month shown. */
    private LocalDate month = LocalDate.now().withDayOfMonth(1);
    private final List<LocalDate> checked = new ArrayList<>();

    public NCalendar(Context context) {
        this(context, null);
    }

    public NCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Child views simply stack below the month in this stub, and the month never folds;
        // NCalendar folds the month into a single week row as its child view scrolls.
        setOrientation(VERTICAL);
        painter = new DefaultPainter(context);
        monthView = new MonthView(context);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (6 * 56 * context.getResources().getDisplayMetrics().density)));
        checked.add(LocalDate.now());
    }

    public void setCalendarPainter(CalendarPainter painter) {
        this.painter = painter;
        notifyCalendar();
    }

    @Override
    public void notifyCalendar() {
        monthView.invalidate();
    }

    public void setCheckMode(CheckModel checkModel) {
        this.checkModel = checkModel;
        if (checkModel == CheckModel.SINGLE_DEFAULT_UNCHECKED) checked.clear();
        notifyCalendar();
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        onCalendarChangedListener = listener;
    }

    public void setOnClickDisableDateListener(OnClickDisableDateListener listener) {
        onClickDisableDateListener = listener;
    }

    /** Dates as yyyy-MM-dd; a null end keeps the current end; initializeDate is checked and shown. */
    public void setDateInterval(String startFormatDate, String endFormatDate, String initializeDate) {
        if (startFormatDate != null) startDate = LocalDate.parse(startFormatDate);
        if (endFormatDate != null) endDate = LocalDate.parse(endFormatDate);
        check(initializeDate == null ? LocalDate.now() : LocalDate.parse(initializeDate), DateChangeBehavior.INITIALIZE);
    }

    public void jumpDate(String formatDate) {
        check(LocalDate.parse(formatDate), DateChangeBehavior.API);
    }

    public void jumpDate(int year, int month, int day) {
        check(LocalDate.of(year, month, day), DateChangeBehavior.API);
    }

    public void toToday() {
        check(LocalDate.now(), DateChangeBehavior.API);
    }

    private boolean available(LocalDate date) {
        return !date.isBefore(startDate) && !date.isAfter(endDate);
    }

    private void check(LocalDate date, DateChangeBehavior behavior) {
        if (date.isBefore(startDate)) date = startDate;
        if (date.isAfter(endDate)) date = endDate;
        checked.clear();
        checked.add(date);
        month = date.withDayOfMonth(1);
        changed(date, behavior);
    }

    private void page(int delta) {
        LocalDate next = month.plusMonths(delta);
        if (next.isAfter(endDate) || next.plusMonths(1).minusDays(1).isBefore(startDate)) return;
        month = next;
        LocalDate date = null;
        if (checkModel == CheckModel.SINGLE_DEFAULT_CHECKED) {
            int day = checked.isEmpty() ? 1 : checked.get(0).getDayOfMonth();
            date = month.withDayOfMonth(Math.min(day, month.lengthOfMonth()));
            if (!available(date)) date = date.isBefore(startDate) ? startDate : endDate;
        }
        checked.clear();
        if (date != null) checked.add(date);
        changed(date, DateChangeBehavior.PAGE);
    }

    private void changed(LocalDate date, DateChangeBehavior behavior) {
        notifyCalendar();
        if (onCalendarChangedListener != null) {
            onCalendarChangedListener.onCalendarChange(month.getYear(), month.getMonthValue(), date, behavior);
        }
    }

    /** The first day drawn: the Sunday on or before the 1st. */
    private LocalDate firstCell() {
        return month.minusDays(month.getDayOfWeek().getValue() % 7);
    }

    /** Taps a day: checks it, or reports it when outside the interval. */
    void onDayTapped(LocalDate date) {
        if (!available(date)) {
            if (onClickDisableDateListener != null) onClickDisableDateListener.onClickDisableDate(date);
            return;
        }
        boolean otherMonth = date.getMonthValue() != month.getMonthValue() || date.getYear() != month.getYear();
        // Each tap leaves exactly one checked day here, even under MULTIPLE; in NCalendar,
        // MULTIPLE lets a tap add or remove a day in a list of several checked days.
        checked.clear();
        checked.add(date);
        month = date.withDayOfMonth(1);
        changed(date, otherMonth ? DateChangeBehavior.CLICK_PAGE : DateChangeBehavior.CLICK);
    }

    private class MonthView extends View {
        private final GestureDetector detector;

        MonthView(Context context) {
            super(context);
            detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    int col = (int) (e.getX() * 7 / getWidth()), row = (int) (e.getY() * 6 / getHeight());
                    onDayTapped(firstCell().plusDays(Math.min(5, row) * 7L + Math.min(6, col)));
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                    // In this stub only a fast fling that is more horizontal than vertical pages,
                    // and the month jumps without sliding; NCalendar's pager follows the finger as
                    // it slides between months.
                    if (Math.abs(vx) <= Math.abs(vy)) return false;
                    page(vx < 0 ? 1 : -1);
                    return true;
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return detector.onTouchEvent(event);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth() / 7f, h = getHeight() / 6f;
            LocalDate first = firstCell(), today = LocalDate.now();
            for (int i = 0; i < 42; i++) {
                LocalDate d = first.plusDays(i);
                RectF rect = new RectF(i % 7 * w, i / 7 * h, (i % 7 + 1) * w, (i / 7 + 1) * h);
                if (!available(d)) painter.onDrawDisableDate(canvas, rect, d);
                else if (d.equals(today)) painter.onDrawToday(canvas, rect, d, checked);
                else if (d.getMonthValue() == month.getMonthValue()) painter.onDrawCurrentMonthOrWeek(canvas, rect, d, checked);
                else painter.onDrawLastOrNextMonth(canvas, rect, d, checked);
            }
        }
    }

    /** Day numbers: checked days ringed, today in red, other months and disabled days faded. */
    private static class DefaultPainter implements CalendarPainter {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DefaultPainter(Context context) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(15 * context.getResources().getDisplayMetrics().scaledDensity);
        }

        private void draw(Canvas canvas, RectF r, LocalDate d, int color, boolean ring) {
            if (ring) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(0xFFE0433A);
                canvas.drawCircle(r.centerX(), r.centerY(), Math.min(r.width(), r.height()) / 2.5f, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setColor(color);
            canvas.drawText(String.valueOf(d.getDayOfMonth()), r.centerX(), r.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
        }

        @Override
        public void onDrawToday(Canvas canvas, RectF r, LocalDate d, List<LocalDate> list) { draw(canvas, r, d, 0xFFE0433A, list.contains(d)); }
        @Override
        public void onDrawCurrentMonthOrWeek(Canvas canvas, RectF r, LocalDate d, List<LocalDate> list) { draw(canvas, r, d, 0xFF333333, list.contains(d)); }
        @Override
        public void onDrawLastOrNextMonth(Canvas canvas, RectF r, LocalDate d, List<LocalDate> list) { draw(canvas, r, d, 0xFFBBBBBB, list.contains(d)); }
        @Override
        public void onDrawDisableDate(Canvas canvas, RectF r, LocalDate d) { draw(canvas, r, d, 0xFFDDDDDD, false); }
    }
}

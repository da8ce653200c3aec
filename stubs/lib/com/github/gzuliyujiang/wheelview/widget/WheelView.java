// Stand-in for AndroidPicker (gzuliyujiang) WheelView: a vertical wheel that scrolls through its
// items (drag, fling, tap), snaps to one and reports it to its OnWheelChangedListener.
package com.github.gzuliyujiang.wheelview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.contract.TextProvider;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SCROLLING = 2;
    private List<?> data = new ArrayList<>();
    private WheelFormatter formatter;
    private OnWheelChangedListener listener;
    private int visibleItemCount = 5, textColor = 0xFF888888, selectedTextColor = 0xFF000000, indicatorColor = 0xFFDDDDDD;
    private float textSize, selectedTextSize, indicatorSize;
    private boolean cyclic, indicatorEnabled = true, curtainEnabled, curvedEnabled, atmosphericEnabled;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private VelocityTracker tracker;
    private float offset, downY, lastY;
    private int currentPosition, state;
    private final int touchSlop, minFling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        textSize = selectedTextSize = 15 * density;
        indicatorSize = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        scrollTo(Math.max(0, Math.min(currentPosition, this.data.size() - 1)));
    }

    public List<?> getData() {
        return data;
    }

    public void setDefaultPosition(int position) {
        scrollTo(position);
    }

    /** Selects the item that equals the value, or whose text equals it. */
    public void setDefaultValue(Object value) {
        for (int i = 0; i < data.size(); i++) {
            Object item = data.get(i);
            if (item.equals(value) || formatItem(item).equals(String.valueOf(value))) {
                scrollTo(i);
                return;
            }
        }
    }

    public void scrollTo(int position) {
        stop();
        currentPosition = Math.max(0, Math.min(position, Math.max(0, data.size() - 1)));
        offset = currentPosition * itemHeight();
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @SuppressWarnings("unchecked")
    public <T> T getCurrentItem() {
        return currentPosition < data.size() ? (T) data.get(currentPosition) : null;
    }

    public String formatItem(Object item) {
        if (formatter != null) return formatter.formatItem(item);
        if (item instanceof TextProvider) return ((TextProvider) item).provideText();
        return String.valueOf(item);
    }

    public void setFormatter(WheelFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    public void setVisibleItemCount(int count) { visibleItemCount = Math.max(1, count | 1); requestLayout(); }
    public void setCyclicEnabled(boolean enabled) { cyclic = enabled; invalidate(); }
    public void setIndicatorEnabled(boolean enabled) { indicatorEnabled = enabled; invalidate(); }
    public void setIndicatorColor(int color) { indicatorColor = color; invalidate(); }
    public void setIndicatorSize(float size) { indicatorSize = size; invalidate(); }
    public void setTextColor(int color) { textColor = color; invalidate(); }
    public void setSelectedTextColor(int color) { selectedTextColor = color; invalidate(); }
    public void setTextSize(float size) { textSize = size; requestLayout(); }
    public void setSelectedTextSize(float size) { selectedTextSize = size; requestLayout(); }
    public void setCurtainEnabled(boolean enabled) { curtainEnabled = enabled; invalidate(); }
    public void setCurvedEnabled(boolean enabled) { curvedEnabled = enabled; invalidate(); }
    public void setAtmosphericEnabled(boolean enabled) { atmosphericEnabled = enabled; invalidate(); }

    private float itemHeight() {
        return Math.max(textSize, selectedTextSize) * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(Math.max(textSize, selectedTextSize));
        float w = 0;
        for (int i = 0; i < Math.min(data.size(), 100); i++) w = Math.max(w, paint.measureText(formatItem(data.get(i))));
        setMeasuredDimension(resolveSize((int) w + getPaddingLeft() + getPaddingRight() + 16, widthMeasureSpec),
                resolveSize((int) (itemHeight() * visibleItemCount) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight(), cy = getHeight() / 2f, cx = getWidth() / 2f;
        int n = data.size();
        if (curtainEnabled) {
            paint.setColor(0x11000000);
            canvas.drawRect(0, cy - h / 2, getWidth(), cy + h / 2, paint);
        }
        int center = Math.round(offset / h), half = visibleItemCount / 2 + 1;
        for (int i = center - half; i <= center + half && n > 0; i++) {
            int index = cyclic ? ((i % n) + n) % n : i;
            if (index < 0 || index >= n) continue;
            float y = cy + i * h - offset, dist = Math.abs(y - cy);
            boolean selected = dist < h / 2;
            paint.setColor(selected ? selectedTextColor : textColor);
            paint.setTextSize(selected ? selectedTextSize : textSize);
            // Curved and atmospheric modes only fade items by their distance from the centre here;
            // the library's curved mode also bends the items with a 3D rotation.
            if (atmosphericEnabled || curvedEnabled) paint.setAlpha(Math.max(40, (int) (255 * (1 - dist / (h * half)))));
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(formatItem(data.get(index)), cx, y - (fm.ascent + fm.descent) / 2, paint);
        }
        if (indicatorEnabled) {
            paint.setColor(indicatorColor);
            paint.setStrokeWidth(indicatorSize);
            canvas.drawLine(0, cy - h / 2, getWidth(), cy - h / 2, paint);
            canvas.drawLine(0, cy + h / 2, getWidth(), cy + h / 2, paint);
        }
    }

    private float maxOffset() {
        return Math.max(0, data.size() - 1) * itemHeight();
    }

    private void setState(int s) {
        if (state == s) return;
        state = s;
        if (listener != null) listener.onWheelScrollStateChanged(this, s);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) return false;
        if (tracker == null) tracker = VelocityTracker.obtain();
        tracker.addMovement(event);
        float h = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stop();
                downY = lastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset -= event.getY() - lastY;
                lastY = event.getY();
                if (!cyclic) offset = Math.max(0, Math.min(offset, maxOffset()));
                setState(SCROLL_STATE_DRAGGING);
                if (listener != null) listener.onWheelScrolled(this, (int) offset);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000);
                float velocity = tracker.getYVelocity();
                tracker.recycle();
                tracker = null;
                float target;
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    target = (Math.round(offset / h) + Math.round((event.getY() - getHeight() / 2f) / h)) * h;
                } else if (Math.abs(velocity) > minFling) {
                    target = Math.round((offset - velocity * 0.3f) / h) * h;
                } else {
                    target = Math.round(offset / h) * h;
                }
                if (!cyclic) target = Math.max(0, Math.min(target, maxOffset()));
                setState(SCROLL_STATE_SCROLLING);
                animator = ValueAnimator.ofFloat(offset, target).setDuration(250);
                animator.addUpdateListener(a -> {
                    offset = (float) a.getAnimatedValue();
                    invalidate();
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator a) {
                        if (a == animator) settle();
                    }
                });
                animator.start();
                break;
        }
        return true;
    }

    private void stop() {
        ValueAnimator a = animator;
        animator = null;
        if (a != null) {
            a.cancel();
            setState(SCROLL_STATE_IDLE);
        }
    }

    /** The scroll has ended: selects the item at the centre and reports it. */
    private void settle() {
        animator = null;
        int n = data.size(), index = Math.round(offset / itemHeight());
        int position = n == 0 ? 0 : ((index % n) + n) % n;
        scrollTo(position);
        setState(SCROLL_STATE_IDLE);
        if (listener != null) listener.onWheelSelected(this, position);
    }
}

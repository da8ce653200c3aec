// Stand-in for AndroidPicker (gzuliyujiang) wheelpicker BaseWheelLayout: a row of WheelViews that
// share styling and report their changes to the layout (onWheelSelected ...).
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWheelLayout extends LinearLayout implements OnWheelChangedListener {
    private final List<WheelView> wheelViews = new ArrayList<>();

    public BaseWheelLayout(Context context) {
        this(context, null);
    }

    public BaseWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseWheelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public BaseWheelLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        if (provideLayoutRes() != 0) inflate(context, provideLayoutRes(), this);
        onInit(context);
        for (WheelView v : provideWheelViews()) {
            if (v == null) continue;
            wheelViews.add(v);
            v.setOnWheelChangedListener(this);
        }
        // Unlike the library, which applies wheel styling attributes from layout XML when the
        // layout is built, this stub never reads attrs for styling, so such attributes have no
        // effect here.
        onAttributeSet(context, attrs);
    }

    /** 0: the subclass builds its views in onInit. */
    protected int provideLayoutRes() {
        return 0;
    }

    protected abstract void onInit(Context context);

    protected abstract List<WheelView> provideWheelViews();

    protected void onAttributeSet(Context context, AttributeSet attrs) {
    }

    /** A wheel with weight 1 in this row. */
    protected WheelView addWheel(int id) {
        WheelView v = new WheelView(getContext());
        v.setId(id);
        addView(v, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return v;
    }

    protected TextView addLabel() {
        TextView t = new TextView(getContext());
        addView(t, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return t;
    }

    public void setVisibleItemCount(int count) { for (WheelView v : wheelViews) v.setVisibleItemCount(count); }
    public void setCyclicEnabled(boolean enabled) { for (WheelView v : wheelViews) v.setCyclicEnabled(enabled); }
    public void setIndicatorEnabled(boolean enabled) { for (WheelView v : wheelViews) v.setIndicatorEnabled(enabled); }
    public void setIndicatorColor(int color) { for (WheelView v : wheelViews) v.setIndicatorColor(color); }
    public void setIndicatorSize(float size) { for (WheelView v : wheelViews) v.setIndicatorSize(size); }
    public void setIndicatorSize(int size) { setIndicatorSize((float) size); }
    public void setTextColor(int color) { for (WheelView v : wheelViews) v.setTextColor(color); }
    public void setSelectedTextColor(int color) { for (WheelView v : wheelViews) v.setSelectedTextColor(color); }
    public void setTextSize(float size) { for (WheelView v : wheelViews) v.setTextSize(size); }
    public void setTextSize(int size) { setTextSize((float) size); }
    public void setSelectedTextSize(float size) { for (WheelView v : wheelViews) v.setSelectedTextSize(size); }
    public void setSelectedTextSize(int size) { setSelectedTextSize((float) size); }
    public void setCurtainEnabled(boolean enabled) { for (WheelView v : wheelViews) v.setCurtainEnabled(enabled); }
    public void setCurvedEnabled(boolean enabled) { for (WheelView v : wheelViews) v.setCurvedEnabled(enabled); }
    public void setAtmosphericEnabled(boolean enabled) { for (WheelView v : wheelViews) v.setAtmosphericEnabled(enabled); }

    static void show(View v, boolean visible) {
        if (v != null) v.setVisibility(visible ? VISIBLE : GONE);
    }
}

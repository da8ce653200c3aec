// Stand-in for AndroidPicker (gzuliyujiang) wheelpicker LinkageWheelLayout: three linked wheels fed
// by a LinkageProvider; choosing in one wheel refills the wheels after it.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.Arrays;
import java.util.List;

public class LinkageWheelLayout extends BaseWheelLayout {
    private WheelView firstWheelView, secondWheelView, thirdWheelView;
    private TextView firstLabelView, secondLabelView, thirdLabelView;
    private ProgressBar loadingView;
    private LinkageProvider provider;
    private Object firstValue, secondValue, thirdValue;

    public LinkageWheelLayout(Context context) {
        super(context);
    }

    public LinkageWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInit(Context context) {
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        loadingView.setVisibility(GONE);
        firstWheelView = addWheel(generateViewId());
        firstLabelView = addLabel();
        secondWheelView = addWheel(generateViewId());
        secondLabelView = addLabel();
        thirdWheelView = addWheel(generateViewId());
        thirdLabelView = addLabel();
    }

    @Override
    protected List<WheelView> provideWheelViews() {
        return Arrays.asList(firstWheelView, secondWheelView, thirdWheelView);
    }

    public void setData(LinkageProvider provider) {
        this.provider = provider;
        // Only the first and third wheels are shown or hidden here, and their labels stay visible;
        // the library hides each label together with its wheel.
        show(firstWheelView, provider.firstLevelVisible());
        show(thirdWheelView, provider.thirdLevelVisible());
        firstWheelView.setData(provider.provideFirstData());
        firstWheelView.setDefaultPosition(firstValue == null ? 0 : Math.max(0, provider.findFirstIndex(firstValue)));
        refillSecond(secondValue);
    }

    public void setDefaultValue(Object first, Object second, Object third) {
        firstValue = first;
        secondValue = second;
        thirdValue = third;
        if (provider != null) setData(provider);
    }

    private void refillSecond(Object value) {
        int first = firstWheelView.getCurrentPosition();
        secondWheelView.setData(provider.linkageSecondData(first));
        secondWheelView.setDefaultPosition(value == null ? 0 : Math.max(0, provider.findSecondIndex(first, value)));
        refillThird(value == null ? null : thirdValue);
    }

    private void refillThird(Object value) {
        if (!provider.thirdLevelVisible()) return;
        int first = firstWheelView.getCurrentPosition(), second = secondWheelView.getCurrentPosition();
        thirdWheelView.setData(provider.linkageThirdData(first, second));
        thirdWheelView.setDefaultPosition(value == null ? 0 : Math.max(0, provider.findThirdIndex(first, second, value)));
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        if (provider == null) return;
        if (view == firstWheelView) refillSecond(null);
        else if (view == secondWheelView) refillThird(null);
    }

    public void setLabel(CharSequence first, CharSequence second, CharSequence third) {
        firstLabelView.setText(first);
        secondLabelView.setText(second);
        thirdLabelView.setText(third);
    }

    public void showLoading() { loadingView.setVisibility(VISIBLE); }
    public void hideLoading() { loadingView.setVisibility(GONE); }
    public final WheelView getFirstWheelView() { return firstWheelView; }
    public final WheelView getSecondWheelView() { return secondWheelView; }
    public final WheelView getThirdWheelView() { return thirdWheelView; }
    public final TextView getFirstLabelView() { return firstLabelView; }
    public final TextView getSecondLabelView() { return secondLabelView; }
    public final TextView getThirdLabelView() { return thirdLabelView; }
    public final ProgressBar getLoadingView() { return loadingView; }
}

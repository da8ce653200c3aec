/*
 * Wraps a five-wheel lunar linkage layout in a modal dialog. The layout is built in createBodyView
 * and kept in wheelLayout, and every getter, setData and setDefaultValue forwards to it, so
 * calling any of them before createBodyView runs throws a NullPointerException. On confirm, the
 * current item of all five wheels is read and passed to the registered listener. Cancelling does
 * nothing here.
 */
package com.galtarix.siue.view.lunarcalender;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

public class LunarCLinkagePicker extends ModalDialog {
    /**
     * Null until createBodyView runs; it is public and is also returned by getWheelLayout.
     */
    public LunarCalenderWheelLayout wheelLayout;
    /**
     * Optional; while it is null, onOk reads no wheels and reports nothing.
     */
    private OnLunarLinkagePickedListener onLinkagePickedListener;

    public LunarCLinkagePicker(Activity activity) {
        super(activity);
    }

    public LunarCLinkagePicker(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    @Override
    public View createBodyView() {
        // Each call creates a new layout and replaces the one held in wheelLayout, so any data or
        // defaults set on the old layout are lost.
        wheelLayout = new LunarCalenderWheelLayout(activity);
        return wheelLayout;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onOk() {
        if (onLinkagePickedListener != null) {
            // Items are read in wheel order and passed by position, so the listener's first
            // argument is always the first wheel's current item.
            Object first = wheelLayout.getFirstWheelView().getCurrentItem();
            Object second = wheelLayout.getSecondWheelView().getCurrentItem();
            Object third = wheelLayout.getThirdWheelView().getCurrentItem();
            Object fourth = wheelLayout.getFourthWheelView().getCurrentItem();
            Object fifth = wheelLayout.getFifthWheelView().getCurrentItem();
            onLinkagePickedListener.onLinkagePicked(first, second, third, fourth, fifth);
        }
    }

    public void setOnLinkagePickedListener(OnLunarLinkagePickedListener onLinkagePickedListener) {
        this.onLinkagePickedListener = onLinkagePickedListener;
    }

    public final ProgressBar getLoadingView() {
        return wheelLayout.getLoadingView();
    }

    public final LunarCalenderWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public final WheelView getFirstWheelView() {
        return wheelLayout.getFirstWheelView();

    }

    public final WheelView getSecondWheelView() {
        return wheelLayout.getSecondWheelView();
    }

    public final WheelView getThirdWheelView() {
        return wheelLayout.getThirdWheelView();
    }

    public final WheelView getFourthWheelView() {
        return wheelLayout.getFourthWheelView();
    }

    public final WheelView getFifthWheelView() {
        return wheelLayout.getFifthWheelView();
    }

    public final TextView getFirstLabelView() {
        return wheelLayout.getFirstLabelView();
    }

    public final TextView getSecondLabelView() {
        return wheelLayout.getSecondLabelView();
    }

    public final TextView getFourthLabelView() {
        return wheelLayout.getFourthLabelView();
    }

    public final TextView getFifthLabelView() {
        return wheelLayout.getFifthLabelView();
    }

    /**
     * Sets defaults for the first three wheels only; the five-value overload also presets the
     * fourth and fifth wheels.
     */
    public void setDefaultValue(Object firstValue, Object secondValue, Object thirdValue) {
        wheelLayout.setDefaultValue(firstValue, secondValue, thirdValue);
    }

    public void setDefaultValue(Object firstValue, Object secondValue, Object thirdValue, Object fourthValue, Object fifthValue) {
        wheelLayout.setDefaultValue(firstValue, secondValue, thirdValue,fourthValue,fifthValue);
    }

    /**
     * Accepts the concrete lunar provider rather than the FiveLinkageProvider interface.
     */
    public void setData(LunarCalenderProvider provider) {
        wheelLayout.setData(provider);
    }

}

/*
 * Wraps a LunarCalenderWheelLayout in a modal dialog. createBodyView builds the layout, the
 * setters forward data and defaults to it, and on confirmation onOk reads the current item of all
 * five wheels and hands them to the OnLunarLinkagePickedListener. The getters expose the layout's
 * wheels, labels and loading bar for styling. They depend on createBodyView having run, since
 * wheelLayout is assigned only there.
 */
package com.zentevik.bz.shot.view.lunarcalender;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

public class LunarCLinkagePicker extends ModalDialog {
    protected LunarCalenderWheelLayout wheelLayout;
    private OnLunarLinkagePickedListener onLinkagePickedListener;

    public LunarCLinkagePicker(Activity activity) {
        super(activity);
    }

    public LunarCLinkagePicker(Activity activity, int style) {
        super(activity, style);
    }

    @Override
    protected View createBodyView() {
        // The layout is created with the dialog's activity, and every other method here delegates
        // to this instance.
        wheelLayout = new LunarCalenderWheelLayout(activity);
        return wheelLayout;
    }

    /**
     * Cancelling does nothing at this level; LunarCalenderPicker overrides it to notify its cancel
     * listener.
     */
    @Override
    protected void onCancel() {

    }

    @Override
    protected void onOk() {
        // Without a listener, confirmation reads nothing. Items come from the wheels' current
        // positions, not from the layout's stored indices or pending defaults.
        if (onLinkagePickedListener == null) {
            return;
        }
        Object first = wheelLayout.getFirstWheelView().getCurrentItem();
        Object second = wheelLayout.getSecondWheelView().getCurrentItem();
        Object third = wheelLayout.getThirdWheelView().getCurrentItem();
        Object four = wheelLayout.getFourthWheelView().getCurrentItem();
        Object five = wheelLayout.getFifthWheelView().getCurrentItem();
        onLinkagePickedListener.onLinkagePicked(first, second, third, four, five);
    }

    /**
     * 返回数据适配器布局
     *
     * @return LunarCalenderWheelLayout
     */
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
     * 加载进度条
     *
     * @return 获取加载视图
     */
    public final ProgressBar getLoadingView() {
        return wheelLayout.getLoadingView();
    }

    /**
     * 设置级联数据
     *
     * @param dataProvider 级联数据
     */
    public void setData(LunarCalenderProvider dataProvider) {
        // Takes a LunarCalenderProvider, which the layout accepts as a FiveLinkageProvider;
        // defaults set earlier are resolved during this call.
        wheelLayout.setData(dataProvider);
    }

    /**
     * 设置三级联动选项选中项
     *
     * @param first  第一级选中项
     * @param second 第二级选中项
     * @param third  第三级选中项
     */
    public void setDefaultValue(Object first, Object second, Object third) {
        wheelLayout.setDefaultValue(first, second, third);
    }

    /**
     * Also sets the hour and minute defaults; if called before setData, they are stored and
     * resolved there.
     */
    public void setDefaultValue(Object first, Object second, Object third, Object four, Object five) {
        wheelLayout.setDefaultValue(first, second, third, four, five);

    }


    /**
     * 设置联动选择监听
     *
     * @param onLinkagePickedListener 联动选择监听
     */
    public void setOnLinkagePickedListener(OnLunarLinkagePickedListener onLinkagePickedListener) {
        this.onLinkagePickedListener = onLinkagePickedListener;
    }

}

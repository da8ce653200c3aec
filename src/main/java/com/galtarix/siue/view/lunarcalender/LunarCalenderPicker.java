/*
 * Configures the lunar linkage dialog as a bottom sheet that opens on today's lunar date. In
 * initData the caller's model list becomes a LunarCalenderProvider, the first three wheels are
 * preset from today's date, and the wheels and buttons are styled. The cancel button is reported
 * through an optional OnClickCancelListener.
 */
package com.galtarix.siue.view.lunarcalender;

import common.core.res.ResUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;

import com.github.gzuliyujiang.dialog.DialogConfig;
import app.calendar.LunarCalendar;
import app.main.DensityUtils;

import com.galtarix.siue.App;
import com.galtarix.siue.R;
import com.galtarix.siue.entity.LunarCalendarModel;
import com.galtarix.siue.view.picker.OnClickCancelListener;

import java.util.Calendar;
import java.util.List;

public class LunarCalenderPicker extends LunarCLinkagePicker {
    private OnClickCancelListener onCancelListener;
    /**
     * Global DialogConfig style saved in onInit and put back in onDismiss.
     */
    private int lastDialogStyle;
    private List<LunarCalendarModel> listLunarCalendar;
    public LunarCalenderPicker(Activity activity, List<LunarCalendarModel> listLunarCalendar) {
        super(activity, R.style.Dialog);
        this.listLunarCalendar = listLunarCalendar;
    }

    @Override
    public void initData() {
        super.initData();
        setBackgroundColor(Color.WHITE);
        cancelView.setText("取消");
        cancelView.setTextSize(16);
        cancelView.setTextColor(ResUtils.getColor(getContext(), R.color.dif_gray2));
        okView.setText("确定");
        okView.setTextSize(16);
        okView.setTextColor(ResUtils.getColor(getContext(), R.color.dif_blue));
        titleView.setText("");
        titleView.setTextSize(16);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added: a March date gives 2 and passes 3.
        LunarCalendar lunarCalendar = LunarCalendar.of(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH));
        LunarCalenderProvider provider = new LunarCalenderProvider(listLunarCalendar);
        wheelLayout.setData(provider);
        // The defaults are written in the model label format: the year name with 〇 in place of 零
        // plus 年, the month name plus 月, and the day name as is. The provider's find methods
        // compare this text with getLunarValue and fall back to index 0 when nothing matches.
        wheelLayout.setDefaultValue(lunarCalendar.getYearName().replace("零","〇")+"年",lunarCalendar.getMonthName()+"月",lunarCalendar.getDayName());
        wheelLayout.setAtmosphericEnabled(true);
        wheelLayout.setVisibleItemCount(5);
        wheelLayout.setCyclicEnabled(false);
        wheelLayout.setIndicatorEnabled(true);
        wheelLayout.setIndicatorColor(0xFFDDDDDD);
        // Density times 1 gives a 1dp line in pixels, truncated to an int; density 2.75 yields 2.
        wheelLayout.setIndicatorSize((int) (contentView.getResources().getDisplayMetrics().density * 1));
        wheelLayout.setTextColor(0xFF999999);
        // The selected and normal sizes are equal, so the centre item stands out only by colour.
        wheelLayout.setSelectedTextSize(DensityUtils.spToPx(App.getInstance(),16));
        wheelLayout.setTextSize(DensityUtils.spToPx(App.getInstance(),16));
        wheelLayout.setSelectedTextColor(0xFF000000);
        wheelLayout.setCurtainEnabled(false);
        wheelLayout.setCurvedEnabled(false);
    }

    @Override
    public void onCancel() {
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // DialogConfig is static and global, so the current style is saved here and restored in
        // onDismiss. Without that restore, later dialogs would keep style 0.
        super.onInit(savedInstanceState);
        //记录上一次样式
        lastDialogStyle = DialogConfig.getDialogStyle();
        //使用默认样式
        DialogConfig.setDialogStyle(0);
        // 界面从底部升起
        // 固定 dialog 高度
        setWidth(activity.getResources().getDisplayMetrics().widthPixels);
        // Fixed at 300dp tall and the full screen width, anchored to the bottom.
        setHeight(DensityUtils.dpToPx(activity,300));
        setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        //恢复全局 dialog 样式
        DialogConfig.setDialogStyle(lastDialogStyle);
    }

    public void setOnClickCancelListener(OnClickCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }
}

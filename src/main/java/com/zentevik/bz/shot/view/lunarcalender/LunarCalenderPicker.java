/*
 * Configures the lunar picker as a full-width bottom sheet 300 dp tall, with fixed captions and
 * wheel styling. initData builds a LunarCalenderProvider from the list given to the constructor,
 * installs it, and preselects values built from f_2.i applied to today's year, month and day.
 * onInit saves the value returned by d.b() and passes 0 to d.c(). onDismiss then passes the saved
 * value back, so each showing is bracketed by that pair of calls.
 */
package com.zentevik.bz.shot.view.lunarcalender;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.galtarix.siue.R;
import com.github.gzuliyujiang.dialog.d;
import com.zentevik.bz.shot.App;
import com.zentevik.bz.shot.base.DimenUtils;
import com.zentevik.bz.shot.entity.LunarCalendarModel;
import com.zentevik.bz.shot.view.picker.OnClickCancelListener;

import f.c.a.f_2;

import java.util.Calendar;
import java.util.List;

public class LunarCalenderPicker extends LunarCLinkagePicker {

    private   OnClickCancelListener onCancelListener;


    private int lastDialogStyle;


    private List<LunarCalendarModel> listLunarCalendar;

    public LunarCalenderPicker(Activity activity, List<LunarCalendarModel> listLunarCalendar) {
        super(activity, R.style.DialogTheme_Sheet);
        this.listLunarCalendar = listLunarCalendar;
    }


    @Override
    protected void onCancel() {
        // The cancel listener is optional; without one, nothing extra happens here.
        if (onCancelListener!=null)
            onCancelListener.onCancel();
    }

    @Override
    protected void initData() {
        super.initData();
        setBackgroundColor(Color.WHITE);
        cancelView.setText("取消");
        cancelView.setTextSize(16);
        cancelView.setTextColor(ContextCompat.getColor(getContext(),R.color.gray_95));
        okView.setText("确定");
        okView.setTextSize(16);
        okView.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        titleView.setText("");
        titleView.setTextSize(16);

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added; for example, March gives 2 + 1 = 3.
        f_2 lunar = f_2.i(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH)+1,
                calendar.get(Calendar.DAY_OF_MONTH));

        LunarCalenderProvider provider = new LunarCalenderProvider(listLunarCalendar);
        // setData runs before setDefaultValue, so the defaults take the provider path and are
        // resolved and shown at once instead of being stored.
        wheelLayout.setData(provider);

        // The first text has 零 replaced by 〇 and 年 appended, and the second gets 月 appended. The
        // provider matches these strings exactly against each entry's getLunarValue(), and a miss
        // selects position 0. Hour and minute are not set, so those wheels stay at 0.
        wheelLayout.setDefaultValue(lunar.f().replace("零", "〇") + "年", lunar.e() + "月", lunar.d());
        wheelLayout.setAtmosphericEnabled(true);
        wheelLayout.setVisibleItemCount(5);
        wheelLayout.setCyclicEnabled(false);
        wheelLayout.setIndicatorEnabled(true);
        wheelLayout.setIndicatorColor(0xFFDDDDDD);
        // Indicator thickness is 1 dp in pixels, and the int cast truncates: density 3.0 gives 3
        // px, density 1.5 gives 1 px.
        wheelLayout.setIndicatorSize((int) (contentView.getResources().getDisplayMetrics().density * 1 ));
        wheelLayout.setTextColor(0xFF999999);
        wheelLayout.setSelectedTextSize(DimenUtils.sp2px(App.getContext(),16));
        wheelLayout.setTextSize(DimenUtils.sp2px(App.getContext(),16));
        wheelLayout.setSelectedTextColor(0xFF000000 );
        wheelLayout.setCurtainEnabled(false);
        wheelLayout.setCurvedEnabled(false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Passes back the value saved in onInit.
        d.c(lastDialogStyle);

    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        // The current d.b() value is kept so that onDismiss can hand it to d.c again after 0 is
        // set here.
        lastDialogStyle = d.b();
        d.c(0);
        // Width is the full screen width in pixels, and height is 300 dp converted by DimenUtils.
        setWidth(activity.getResources().getDisplayMetrics().widthPixels);
        setHeight(DimenUtils.dp2px(activity, 300f));
        setGravity(Gravity.BOTTOM);

    }

    public void setOnClickCancelListener(OnClickCancelListener listener) {
        this.onCancelListener = listener;
    }


}

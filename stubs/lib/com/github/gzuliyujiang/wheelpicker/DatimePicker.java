// Stand-in for AndroidPicker (gzuliyujiang) wheelpicker DatimePicker: a ModalDialog around a
// DatimeWheelLayout that gives back the date and time picked.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatimePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout;

public class DatimePicker extends ModalDialog {
    protected DatimeWheelLayout wheelLayout;
    private OnDatimePickedListener onDatimePickedListener;

    public DatimePicker(Activity activity) {
        super(activity);
    }

    @Override
    protected View createBodyView() {
        wheelLayout = new DatimeWheelLayout(activity);
        return wheelLayout;
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected void onOk() {
        if (onDatimePickedListener != null) {
            DatimeWheelLayout w = wheelLayout;
            onDatimePickedListener.onDatimePicked(w.getSelectedYear(), w.getSelectedMonth(), w.getSelectedDay(),
                    w.getSelectedHour(), w.getSelectedMinute(), w.getSelectedSecond());
        }
    }

    public void setOnDatimePickedListener(OnDatimePickedListener listener) {
        onDatimePickedListener = listener;
    }

    public final DatimeWheelLayout getWheelLayout() {
        return wheelLayout;
    }
}

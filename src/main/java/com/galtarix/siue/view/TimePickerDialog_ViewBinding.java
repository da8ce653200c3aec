/*
 * Fills the seven @BindView fields of a TimePickerDialog by view id and clears them again on
 * unbind; ButterKnife.bind locates this class by its name. The one-argument constructor uses the
 * popup itself as the root to search.
 */
package com.galtarix.siue.view;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;

import com.aigestudio.wheelpicker.WheelPicker;
import com.galtarix.siue.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class TimePickerDialog_ViewBinding implements Unbinder {
    private TimePickerDialog target;

    public TimePickerDialog_ViewBinding(TimePickerDialog timePickerDialog) {
        this(timePickerDialog, timePickerDialog);
    }

    public TimePickerDialog_ViewBinding(TimePickerDialog timePickerDialog, View view) {
        this.target = timePickerDialog;
        // findRequiredViewAsType throws when the id is missing or the view is of another type; the
        // quoted field name goes into that error message.
        timePickerDialog.btn_cancel = Utils.findRequiredViewAsType(view, R.id.btn_cancel, "field 'btn_cancel'", QMUIAlphaTextView.class);
        timePickerDialog.btn_confirm = Utils.findRequiredViewAsType(view, R.id.btn_confirm, "field 'btn_confirm'", QMUIAlphaTextView.class);
        timePickerDialog.btn_left = Utils.findRequiredViewAsType(view, R.id.btn_left, "field 'btn_left'", RadioButton.class);
        timePickerDialog.btn_right = Utils.findRequiredViewAsType(view, R.id.btn_right, "field 'btn_right'", RadioButton.class);
        timePickerDialog.wp_year = Utils.findRequiredViewAsType(view, R.id.wp_year, "field 'wp_year'", WheelPicker.class);
        timePickerDialog.wp_month = Utils.findRequiredViewAsType(view, R.id.wp_month, "field 'wp_month'", WheelPicker.class);
        timePickerDialog.wp_day = Utils.findRequiredViewAsType(view, R.id.wp_day, "field 'wp_day'", WheelPicker.class);
    }

    @Override
    public void unbind() {
        TimePickerDialog timePickerDialog = this.target;
        // A second unbind fails fast because target is already null.
        if (timePickerDialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the check above, and nulling the fields
        // drops the dialog's references to the views.
        this.target = null;
        timePickerDialog.btn_cancel = null;
        timePickerDialog.btn_confirm = null;
        timePickerDialog.btn_left = null;
        timePickerDialog.btn_right = null;
        timePickerDialog.wp_year = null;
        timePickerDialog.wp_month = null;
        timePickerDialog.wp_day = null;
    }
}

/*
 * Fills the dialog's list field from the child view with id list, using the dialog itself as the
 * source view when only the target is given. unbind clears the field once and throws if it is
 * called a second time.
 */
package com.zentevik.bz.shot.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtarix.siue.R;

public class DividerDialog_ViewBinding implements Unbinder {
    private DividerDialog target;

    public DividerDialog_ViewBinding(DividerDialog target) {
        this(target, target);
    }

    public DividerDialog_ViewBinding(DividerDialog target, View source) {
        this.target = target;

        target.list = Utils.c(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DividerDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
    }
}

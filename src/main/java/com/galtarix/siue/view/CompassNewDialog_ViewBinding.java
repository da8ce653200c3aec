/*
 * Finds the dialog's list and its two tab views in a source view, assigns them to the dialog's
 * fields, and nulls the same fields on unbind.
 */
package com.galtarix.siue.view;

import butterknife.internal.Utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galtarix.siue.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class CompassNewDialog_ViewBinding implements Unbinder {
    private CompassNewDialog target;

    public CompassNewDialog_ViewBinding(CompassNewDialog target) {
        // The dialog is passed as both the target and the view tree that is searched.
        this(target, target);
    }

    public CompassNewDialog_ViewBinding(CompassNewDialog target, View source) {
        this.target = target;

        // Each lookup is required, so a layout missing any of these ids, or holding a different
        // view type under one, fails binding.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.tv_free = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tv_free'", QMUIAlphaTextView.class);
        target.tv_vip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tv_vip'", QMUIAlphaTextView.class);
    }

    @Override
    public void unbind() {
        CompassNewDialog target = this.target;
        // Unbinding twice throws because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.tv_free = null;
        target.tv_vip = null;
    }
}

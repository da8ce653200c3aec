/*
 * Looks up the dialog's list view in a source view, stores it on the dialog, and clears it again
 * on unbind.
 */
package com.galtarix.siue.view;

import butterknife.internal.Utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galtarix.siue.R;

public class CompassDialog_ViewBinding implements Unbinder {
    private CompassDialog target;

    public CompassDialog_ViewBinding(CompassDialog target) {
        // The dialog itself serves as the view tree that is searched.
        this(target, target);
    }

    public CompassDialog_ViewBinding(CompassDialog target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CompassDialog target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
    }
}

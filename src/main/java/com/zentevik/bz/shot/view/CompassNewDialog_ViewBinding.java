/*
 * Fills the dialog's list and its two tab text views from the child views with matching ids, using
 * the dialog itself as the source view when only the target is given. These fields must be set
 * before the dialog's onCreate uses them. unbind clears all three fields once.
 */
package com.zentevik.bz.shot.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtarix.siue.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class CompassNewDialog_ViewBinding implements Unbinder {
    private CompassNewDialog target;

    public CompassNewDialog_ViewBinding(CompassNewDialog target) {
        this(target, target);
    }

    public CompassNewDialog_ViewBinding(CompassNewDialog target, View source) {
        this.target = target;

        target.list = Utils.c(source, R.id.list, "field 'list'", RecyclerView.class);
        target.tv_free = Utils.c(source, R.id.tv_free, "field 'tv_free'", QMUIAlphaTextView.class);
        target.tv_vip = Utils.c(source, R.id.tv_vip, "field 'tv_vip'", QMUIAlphaTextView.class);
    }

    @Override
    public void unbind() {
        CompassNewDialog target = this.target;
        // A second unbind call finds the target already cleared and throws instead of clearing it
        // silently again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.tv_free = null;
        target.tv_vip = null;
    }
}

/*
 * Looks up the view with id list in the source view and assigns it to the dialog's list field,
 * failing if that view is missing or is not a RecyclerView. unbind clears the field again.
 */
package com.galtarix.siue.view;

import butterknife.internal.Utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galtarix.siue.R;

public class DividerDialog_ViewBinding implements Unbinder {
  private DividerDialog target;

  public DividerDialog_ViewBinding(DividerDialog target) {
    this(target, target);
  }

  public DividerDialog_ViewBinding(DividerDialog target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DividerDialog target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}

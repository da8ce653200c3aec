/*
 * Data binding mapper that turns a layout resource id plus an inflated root view into its binding
 * object. A static table maps the three known layout ids to small local codes. getDataBinder looks
 * up the code, checks the root view's tag and builds the matching binding class. Unknown ids yield
 * null, and collectDependencies adds the base adapters' mapper to the lookup.
 */
package com.galtarix.siue;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.details.CardDetailsBindingImpl;
import app.ui.binding.details.ContentDetailsBindingImpl;
import app.ui.binding.details.FragmentDetailsBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, and the
     * lookups below treat 0 as "not ours".
     */
    private static final int LAYOUT_LAYOUTLISTPOPUPWINDOW = 1;
    private static final int LAYOUT_LAYOUTLISTPOPUPWINDOW1 = 2;
    private static final int LAYOUT_LAYOUTSIZHUINFO = 3;
    /**
     * Keys are R.layout ids and values are the local codes above; the table is filled once when
     * the class loads.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_list_popup_window, LAYOUT_LAYOUTLISTPOPUPWINDOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_list_popup_window1, LAYOUT_LAYOUTLISTPOPUPWINDOW1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_si_zhu_info, LAYOUT_LAYOUTSIZHUINFO);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The multi-view overload only checks that the first view has a tag when the layout is
        // known. It builds no binding and returns null in every case.
        if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }


    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Bindings from these dependency mappers are looked up along with this one, so layouts
        // they own do not need entries here.
        // BRVAH 3 ships no mapper of its own, so only the base adapters' one is added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }


    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: R.layout.layout_list_popup_window maps to 1. That view needs the tag
        // "layout/layout_list_popup_window_0" and yields a ContentDetailsBindingImpl. An id not in
        // the table maps to 0 and falls through to return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root view has no tag cannot be matched to a binding, so it
            // fails at once instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case  LAYOUT_LAYOUTLISTPOPUPWINDOW: {
                    if ("layout/layout_list_popup_window_0".equals(tag)) {
                        return new ContentDetailsBindingImpl(bindingComponent, view);
                    }
                    // Reached when the layout is known but the tag does not match. The received
                    // tag is put in the message to show which layout was actually inflated.
                    throw new IllegalArgumentException("The tag for layout_list_popup_window is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTLISTPOPUPWINDOW1: {
                    if ("layout/layout_list_popup_window1_0".equals(tag)) {
                        return new CardDetailsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_list_popup_window1 is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTSIZHUINFO: {
                    if ("layout/layout_si_zhu_info_0".equals(tag)) {
                        return new FragmentDetailsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_si_zhu_info is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /** The three layouts are inflated by id (DataBindingUtil.inflate), never looked up by tag. */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /** The three bindings declare no variables. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}

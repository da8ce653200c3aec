/*
 * Maps layout resource ids to generated binding classes. A static table gives each of three
 * layouts a type code from 1 to 3. getDataBinder looks up that code, checks the root view's tag
 * against the tag expected for that layout, and then builds the matching binding. Layouts not in
 * the table return null. collectDependencies lists the two library mappers that sit alongside this
 * one.
 */
package com.zentevik.bz.shot;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtarix.siue.R;
import com.zentevik.bz.shot.databinding.ArticleDetailBinding;
import com.zentevik.bz.shot.databinding.InfoBinding;
import com.zentevik.bz.shot.databinding.PopupListBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout id to its type code. SparseIntArray.get returns 0 for an absent key, so both
     * lookups below treat any code of 0 or less as a layout they do not handle.
     */
    private static final SparseIntArray layoutIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(3);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.layout_list_popup_window, 1);
        layoutIds.put(R.layout.layout_list_popup_window1, 2);
        layoutIds.put(R.layout.layout_si_zhu_info, 3);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 2 matches the two mappers added below.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.chad.library.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int i) {
        // For example, an id not in the table gives 0, so null is returned before the view's tag
        // is ever read.
        int type = layoutIds.get(i);
        if (type <= 0) {
            return null;
        }
        // The tag names the layout variant the view was inflated from. A known layout with no tag
        // throws instead of returning null.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Code 1 builds PopupListBinding, 2 builds ArticleDetailBinding and 3 builds InfoBinding.
        // Each needs the exact "layout/<name>_0" tag, and any other tag throws
        // IllegalArgumentException.
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    if ("layout/layout_si_zhu_info_0".equals(tag)) {
                        return new InfoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_si_zhu_info is invalid. Received: " + tag);
                }
                // Only reached for a code outside 1 to 3, which the static table never stores.
                return null;
            } else if ("layout/layout_list_popup_window1_0".equals(tag)) {
                return new ArticleDetailBinding(component, view);
            } else {
                throw new IllegalArgumentException("The tag for layout_list_popup_window1 is invalid. Received: " + tag);
            }
        } else if ("layout/layout_list_popup_window_0".equals(tag)) {
            return new PopupListBinding(component, view);
        } else {
            throw new IllegalArgumentException("The tag for layout_list_popup_window is invalid. Received: " + tag);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int i) {
        // The multi-root variant never builds a binding. It returns null for a null or empty
        // array, an unknown layout, or a tagged first view. It throws only when a known layout's
        // first view has no tag.
        if (views == null || views.length == 0 || layoutIds.get(i) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}

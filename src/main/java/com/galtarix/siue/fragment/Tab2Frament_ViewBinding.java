/*
 * Wires Tab2Frament to its layout. Each field view is looked up in the source view by id, cast to
 * the declared type and stored in the fragment's public field. Each of the five circle views then
 * gets a debouncing click listener that forwards to target.onClick. The required lookups fail with
 * an exception that names the given description when an id is absent, so a layout mismatch shows
 * up at binding time rather than on first use. unbind is empty, so the fields and listeners stay
 * in place after it is called.
 */
package com.galtarix.siue.fragment;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galtarix.siue.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab2Frament_ViewBinding implements Unbinder {

    public Tab2Frament_ViewBinding(final Tab2Frament target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", QMUIRadiusImageView2.class);
        target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", QMUIRadiusImageView2.class);
        target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", QMUIRadiusImageView2.class);
        target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", QMUIRadiusImageView2.class);
        target.img5 = Utils.findRequiredViewAsType(source, R.id.img5, "field 'img5'", QMUIRadiusImageView2.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
        // One local variable is reused for every circle, which works because each listener
        // captures only target.
        View view;
        view = Utils.findRequiredView(source, R.id.circle1, "method 'onClick'");
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // posted, which limits duplicate startAdIfNeeded calls from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through unchanged, because onClick switches on its id
                // to pick the header index.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.circle2, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.circle3, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.circle4, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.circle5, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nothing is cleared here, so target keeps its view references and the circle listeners stay
     * attached.
     */
    @Override
    public void unbind() {
    }
}

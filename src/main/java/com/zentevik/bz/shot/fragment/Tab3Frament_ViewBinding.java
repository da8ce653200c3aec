/*
 * Connects Tab3Frament to its inflated layout by assigning topbar, wendu, rv1 and fl through c.c.
 * It also attaches click listeners that forward to target.onClick for the title and the four
 * images. The img1 to img4 views get listeners but no fields.
 */
package com.zentevik.bz.shot.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.b;
import butterknife.internal.c;

import com.galtarix.siue.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab3Frament_ViewBinding implements Unbinder {
    public Tab3Frament_ViewBinding(final Tab3Frament target, View source) {
        target.topbar = c.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        // The title is both a field and a click target, so one View returned by c.b is passed to
        // c.a for the field and also given the listener.
        View view = c.b(source, R.id.tv_main1_title, "field 'tv_main1_title' and method 'onClick'");
        target.tv_main1_title = c.a(view, R.id.tv_main1_title, "field 'tv_main1_title'", TextView.class);
        view.setOnClickListener(new b() {
            public void a(View v) {
                target.onClick(v);
            }
        });
        target.wendu = c.c(source, R.id.wendu, "field 'wendu'", TextView.class);
        target.rv1 = c.c(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
        target.fl = c.c(source, R.id.fl_feed, "field 'fl'", FrameLayout.class);
        // All five listeners call the same onClick, and Tab3Frament tells the views apart by view
        // id.
        c.b(source, R.id.img1, "method 'onClick'").setOnClickListener(new b() {
            public void a(View v) {
                target.onClick(v);
            }
        });
        c.b(source, R.id.img2, "method 'onClick'").setOnClickListener(new b() {
            public void a(View v) {
                target.onClick(v);
            }
        });
        c.b(source, R.id.img3, "method 'onClick'").setOnClickListener(new b() {
            public void a(View v) {
                target.onClick(v);
            }
        });
        c.b(source, R.id.img4, "method 'onClick'").setOnClickListener(new b() {
            public void a(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Empty: fields and listeners set in the constructor remain after unbind.
     */
    public void unbind() {
    }
}

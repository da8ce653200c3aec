/*
 * Connects Tab2Frament to its inflated layout. Each bound field is assigned from c.c, given the
 * root view, the id, a description and the expected class. Each of the five circle ids gets a
 * click listener that forwards to target.onClick, and that single onClick tells the circles apart
 * by view id.
 */
package com.zentevik.bz.shot.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.b;
import butterknife.internal.c;

import com.galtarix.siue.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab2Frament_ViewBinding implements Unbinder {
    /**
     * All field assignments and listeners are set here in the constructor, with nothing deferred
     * to later.
     */
    public Tab2Frament_ViewBinding(final Tab2Frament target, View source) {
        target.topbar = c.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.img1 = c.c(source, R.id.img1, "field 'img1'", QMUIRadiusImageView2.class);
        target.img2 = c.c(source, R.id.img2, "field 'img2'", QMUIRadiusImageView2.class);
        target.img3 = c.c(source, R.id.img3, "field 'img3'", QMUIRadiusImageView2.class);
        target.img4 = c.c(source, R.id.img4, "field 'img4'", QMUIRadiusImageView2.class);
        target.img5 = c.c(source, R.id.img5, "field 'img5'", QMUIRadiusImageView2.class);
        target.rv = c.c(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.fl = c.c(source, R.id.fl_feed, "field 'fl'", FrameLayout.class);
        // The description string names onClick and is passed with the id; the listener is a b
        // whose a(View) receives the tapped view.
        c.b(source, R.id.circle1, "method 'onClick'").setOnClickListener(new b() {
            public void a(View v) {
                target.onClick(v);
            }
        });
        c.b(source, R.id.circle2, "method 'onClick'").setOnClickListener(new b() {
            public void a(View v) {
                target.onClick(v);
            }
        });
        c.b(source, R.id.circle3, "method 'onClick'").setOnClickListener(new b() {
            public void a(View v) {
                target.onClick(v);
            }
        });
        c.b(source, R.id.circle4, "method 'onClick'").setOnClickListener(new b() {
            public void a(View v) {
                target.onClick(v);
            }
        });
        c.b(source, R.id.circle5, "method 'onClick'").setOnClickListener(new b() {
            public void a(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Empty: the fields set above keep their views and the listeners stay attached after unbind.
     */
    public void unbind() {
    }
}

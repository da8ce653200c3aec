/*
 * Fills ArticleDetailActivity's three view fields by id. findRequiredViewAsType fails when a view
 * is missing or has the wrong type, and its message names the field.
 */
package com.galtarix.siue.activity;

import com.galtarix.siue.R;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtarix.siue.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ArticleDetailActivity_ViewBinding implements Unbinder {

    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {

        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);

        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", ViewGroup.class);


    }

    /**
     * Empty, so the target keeps its view references after unbind.
     */
    @Override
    public void unbind() {


    }

}

/*
 * Finds the top bar, web view and banner container by id under the given root view using Utils.c,
 * and assigns them to the activity's fields of the same names. unbind leaves those fields as they
 * are.
 */
package com.zentevik.bz.shot.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtarix.siue.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zentevik.bz.shot.view.ProgressWebView;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity artical, View view) {
        artical.topBar = Utils.c(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        artical.webView = Utils.c(view, R.id.webView, "field 'webView'", ProgressWebView.class);
        artical.bannerView = Utils.c(view, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
    }
}

/*
 * A WebView that runs JavaScript and passes each page-finished callback from its own WebViewClient
 * to one optional listener, which can be set or replaced at any time after construction.
 */
package com.galtarix.siue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A WebView that tells its listener when a page has finished loading. */
public class ProgressWebView extends WebView {
    public interface OnPageFinishedListener {
        void onPageFinished();
    }

    private OnPageFinishedListener listener;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // A later call to setWebViewClient would replace this client, and then the listener would
        // not be called.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) listener.onPageFinished();
            }
        });
    }

    public void setOnPageFinishedListener(OnPageFinishedListener listener) {
        this.listener = listener;
    }
}

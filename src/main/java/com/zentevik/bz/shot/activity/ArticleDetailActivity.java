/*
 * Shows one article in a web view. start2 puts an ArticleModel in the "model" extra, and init
 * reads it back, sets the top bar title and gets the page HTML from ArticleFetcher.
 * loadHtmlContent then rewrites that HTML with Jsoup on a new thread and posts the result back to
 * the UI thread for the web view. A loading indicator stays up between the start of the rewrite
 * and the load.
 */
package com.zentevik.bz.shot.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.galtarix.siue.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zentevik.bz.shot.base.BaseActivity;
import com.zentevik.bz.shot.entity.ArticleModel;
import com.zentevik.bz.shot.util.ArticleFetcher;
import com.zentevik.bz.shot.view.ProgressWebView;

import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetailActivity extends BaseActivity {
    /**
     * These three fields are assigned by ArticleDetailActivity_ViewBinding.
     */
    @BindView(R.id.bannerView)
    ViewGroup bannerView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;

    /**
     * init relies on the "model" extra set here. If the activity is started without it, the model
     * is null and init throws at model.title.
     */
    public static void start2(Context context, ArticleModel model) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        this.topBar.h().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArticleDetailActivity.this.finish();
            }
        });
        // Reads the extra under the same "model" key that start2 uses.
        ArticleModel model = (ArticleModel) getIntent().getSerializableExtra("model");
        this.topBar.u(model.title);
        // The HTML is fetched here in init. Only the Jsoup rewrite in loadHtmlContent runs on the
        // separate thread.
        loadHtmlContent(ArticleFetcher.fetchHtml(model.url));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }

    private void loadHtmlContent(final String html) {
        // Shown before the thread starts and hidden only in the runnable posted back at the end.
        showLoading("加载中...");
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                final Element parse = Jsoup.parse(html);
                parse.getElementsByClass("single-content");
                // Each image loses its inline style and gets width 100% and height auto, so images
                // scale to the web view's width.
                Iterator<Element> it = parse.getElementsByTag("img").iterator();
                while (it.hasNext()) {
                    Element next = it.next();
                    next.removeAttr("style");
                    next.attr("width", "100%").attr("height", "auto");
                }
                // Removing href from every anchor keeps the link text but means tapping it no
                // longer navigates.
                Iterator<Element> it2 = parse.getElementsByTag("a").iterator();
                while (it2.hasNext()) {
                    it2.next().removeAttr("href");
                }
                // Any elements with class "reply-read" are dropped from the document before it is
                // serialised.
                Elements elements2 = parse.getElementsByClass("reply-read");
                if (elements2 != null) {
                    elements2.remove();
                }
                final String html = parse.html();
                // View.post runs the runnable on the UI thread, which the WebView and the loading
                // indicator need.
                ArticleDetailActivity.this.topBar.post(new Runnable() {
                    @Override
                    public void run() {
                        ArticleDetailActivity.this.hideLoading();
                        // Passes null for both the base URL and the history URL, and gives the
                        // rewritten string as UTF-8 text/html.
                        ArticleDetailActivity.this.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                    }
                });
            }
        };
        thread.start();
    }
}

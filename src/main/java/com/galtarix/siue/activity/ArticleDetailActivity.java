/*
 * Screen that shows one article in a WebView. init reads the ArticleModel from the intent, sets
 * its title in the top bar and reads the HTML text for the model's url. loadArticleHtml parses
 * that HTML with jsoup on a new thread, then posts back to the UI thread to hide the loading
 * indicator and load the result.
 */
package com.galtarix.siue.activity;

import com.galtarix.siue.R;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.feedback.WeatherFormatter;

import com.galtarix.siue.ad.AdActivity;
import com.galtarix.siue.entity.ArticleModel;
import com.galtarix.siue.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetailActivity extends AdActivity {
    @BindView(R.id.topbar)
    public QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    public ProgressWebView webView;
    @BindView(R.id.bannerView)
    public ViewGroup bannerView;

    /**
     * The model is passed as a Serializable extra under "model", the same key init reads back.
     */
    public static void start2(Context context, ArticleModel articleModel) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("model", articleModel);
        context.startActivity(intent);
    }

    public final void loadArticleHtml(final String html) {
        // Shown before the background thread starts and hidden only in the posted Runnable, after
        // parsing has finished.
        showLoading("加载中...");

        Thread t = new Thread() {
            @Override
            public void run() { //这个子线程专门用来解析html
                super.run();

                final Document document = Jsoup.parse(html);

                Elements articleEt = document.getElementsByClass("single-content");

                Elements images = document.getElementsByTag("img");
                // Drops each image's inline style and sets width 100% and height auto, so images
                // scale to the WebView's width.
                for (Element e : images) {
                    e.removeAttr("style");
                    e.attr("width", "100%").attr("height", "auto");
                }

                Elements hrefs = document.getElementsByTag("a");
                // Removing href leaves the link text in place but makes tapping it do nothing.
                for (Element href : hrefs) {
                    href.removeAttr("href");
                }

                Elements replyRead = document.getElementsByClass("reply-read");
                if (replyRead != null)
                    replyRead.remove();

                // Serialises the whole edited document, not only the single-content elements.
                final String content = document.html();

                // The views may only be touched on the main thread, so the result is posted
                // through the top bar's message queue.
                topBar.post(new Runnable() { //使用UI线程的Handler来处理UI,否则报错：只有主线程才能更新View
                    @Override
                    public void run() {
                        hideLoading();
                        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                    }
                });
            }
        };

        t.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.web_ui;
    }

    @Override
    public void init() {
        // Must run before topBar is used, because binding is what fills the @BindView fields.
        ButterKnife.bind(this);
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //获取从上一个activity传过来的数据
        ArticleModel articleModel = (ArticleModel) getIntent().getSerializableExtra("model");
        // If the intent has no "model" extra, the cast gives null and this line throws.
        topBar.setTitle(articleModel.title);

        String url = articleModel.url;
        // The model's url is used as the source to read, and the returned text is parsed as HTML.
        String articleHtml = WeatherFormatter.readAssetText(url);

        loadArticleHtml(articleHtml);
    }
}

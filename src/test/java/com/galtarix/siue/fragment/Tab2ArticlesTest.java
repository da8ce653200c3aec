package com.galtarix.siue.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.galtarix.siue.activity.ArticleDetailActivity;
import com.galtarix.siue.entity.ArticleModel;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Job 16: the knowledge tab's articles. */
@RunWith(RobolectricTestRunner.class)
public class Tab2ArticlesTest {
    /** The page the article screen's parsing thread hands to the web view. */
    static String shownPage(ArticleDetailActivity detail) throws InterruptedException {
        // 250 rounds of 20 ms give the parsing thread about 5 s. Each round idles the main looper
        // so the page it posts gets loaded.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowWebView.LoadDataWithBaseURL page = shadowOf(detail.webView).getLastLoadDataWithBaseURL();
            if (page != null) return page.data;
            Thread.sleep(20);
        }
        // No loadDataWithBaseURL within the rounds fails the test here.
        throw new AssertionError("no page shown");
    }

    @Test
    public void tappedArticleOpensWithItsTitleAndText() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Tab2Frament tab2 = new Tab2Frament();
        // commitNow attaches the fragment synchronously. The idle after it runs the work it posts,
        // so the list has rows before the tap.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab2).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // Child 1 is the second row; its article is 五行基础知识全解.
        tab2.rv.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric records the start without launching it, so the screen is built from this
        // intent below.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, opened).setup().get();
        assertEquals("五行基础知识全解", detail.topBar.getTitleView().getText().toString());
        assertTrue(shownPage(detail).contains("五行基础知识的基本概念"));
    }

    @Test
    public void missingArticleTextShowsAnEmptyPage() throws Exception {
        // The path carries no article text, and the screen must still load a page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("model", new ArticleModel("缺失", "", "排盘/99.txt"));
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        assertEquals("缺失", detail.topBar.getTitleView().getText().toString());
        // Parsed with Jsoup, the loaded page must have no elements in its body.
        assertTrue(Jsoup.parse(shownPage(detail)).body().children().isEmpty());
    }
}

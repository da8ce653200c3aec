package com.galtarix.siue.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.bazi.adapter.ArticleAdapter;
import app.main.BaseAdActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.galtarix.siue.activity.ArticleDetailActivity;
import com.galtarix.siue.entity.ArticleModel;
import com.galtarix.siue.util.FuncSwitchUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

public class Tab2Frament extends BaseAdActivity {

    @BindView(2131297426)
    public QMUITopBarLayout topbar;
    @BindView(2131296712)
    public QMUIRadiusImageView2 img1;
    @BindView(2131296713)
    public QMUIRadiusImageView2 img2;
    @BindView(2131296714)
    public QMUIRadiusImageView2 img3;
    @BindView(2131296715)
    public QMUIRadiusImageView2 img4;
    @BindView(2131296716)
    public QMUIRadiusImageView2 img5;
    @BindView(2131297215)
    public RecyclerView rv;
    @BindView(2131296642)
    public FrameLayout fl;
    public ArticleAdapter adapter;
    public List<ArticleModel> articles;
    public int selectedIndex = -1;
    public ArticleModel selectedArticle;

    @Override
    public int getLayoutId() {
        return 2131493047;
    }

    @Override
    public void onContentViewCreated() {
        topbar.setTitle("相关知识");
        loadTopImages();
        setupRecyclerView();
    }

    /**
     * Assumes ArticleModel.getData() returns at least five articles; fewer throws
     * IndexOutOfBoundsException on the first missing index.
     */
    public final void loadTopImages() {
        articles = ArticleModel.getData();
        Glide.with(context)
                .load(articles.get(0).img)
                .placeholder(2131624010)
                .into(img1);
        Glide.with(context)
                .load(articles.get(1).img)
                .placeholder(2131624010)
                .into(img2);
        Glide.with(context)
                .load(articles.get(2).img)
                .placeholder(2131624010)
                .into(img3);
        Glide.with(context)
                .load(articles.get(3).img)
                .placeholder(2131624010)
                .into(img4);
        Glide.with(context)
                .load(articles.get(4).img)
                .placeholder(2131624010)
                .into(img5);

    }

    /**
     * The list shows getData1(), a different source from the five top images, which come from
     * getData().
     */
    public final void setupRecyclerView() {
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ArticleAdapter();
        rv.setAdapter(adapter);
        adapter.setList(ArticleModel.getData1());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Uses the field adapter rather than the callback parameter to get a typed
                // ArticleModel.
                selectedArticle = Tab2Frament.this.adapter.getItem(position);
                reportPage("Tab2Frament");
            }
        });
    }

    /**
     * Each header image maps to an index 0 to 4 into articles, matching img1 to img5 in
     * loadTopImages().
     */
    @OnClick({2131296506, 2131296507, 2131296508, 2131296509, 2131296510})
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131296506:
                selectedIndex = 0;
                break;
            case 2131296507:
                selectedIndex = 1;
                break;
            case 2131296508:
                selectedIndex = 2;
                break;
            case 2131296509:
                selectedIndex = 3;
                break;
            case 2131296510:
                selectedIndex = 4;
                break;
        }
        // If the clicked id matches no case, selectedIndex keeps its previous value, possibly -1.
        reportPage("" + selectedIndex);
    }

    /**
     * Opens the detail page only after reportPage's ad flow ends. A header pick (selectedIndex)
     * takes priority over a list pick, and both are cleared afterwards so a later callback does
     * not reopen a stale article.
     */
    @Override
    public void onAdFinished() {
        // Posting to the top bar runs the navigation on the UI thread after the current frame.
        topbar.post(new Runnable() {
            @Override
            public void run() {
                if (selectedIndex != -1) {
                    FuncSwitchUtils.recordFuncUse("" + selectedIndex);
                    ArticleDetailActivity.start2(activity, articles.get(selectedIndex));
                } else if (selectedArticle != null) {
                    FuncSwitchUtils.recordFuncUse("Tab2Frament");
                    ArticleDetailActivity.start2(activity, selectedArticle);
                }
                selectedIndex = -1;
                selectedArticle = null;
            }
        });
    }
}

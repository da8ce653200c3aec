/*
 * Shows five header images and a list of articles, and opens an article's detail page once an ad
 * gate has finished. A tap on a header circle stores an index, and a tap on a list row stores the
 * article; either tap then calls startAdIfNeeded with a key. When onAdFinished runs, it reads
 * these two fields to choose which article to open, then resets them. This shared state links the
 * click handlers to the ad callback. initKotlinWidget must bind the views before loadTopImages and
 * setupRecyclerView touch them.
 */
package com.galtarix.siue.fragment;

import com.galtarix.siue.R;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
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

    @BindView(R.id.topbar)
    public QMUITopBarLayout topbar;
    @BindView(R.id.img1)
    public QMUIRadiusImageView2 img1;
    @BindView(R.id.img2)
    public QMUIRadiusImageView2 img2;
    @BindView(R.id.img3)
    public QMUIRadiusImageView2 img3;
    @BindView(R.id.img4)
    public QMUIRadiusImageView2 img4;
    @BindView(R.id.img5)
    public QMUIRadiusImageView2 img5;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.fl_feed)
    public FrameLayout fl;
    public ArticleAdapter adapter;
    public List<ArticleModel> articles;
    /**
     * The value -1 means no header pick. Values 0 to 4 come from circle1 to circle5 and index into
     * articles.
     */
    public int selectedIndex = -1;
    public ArticleModel selectedArticle;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    public void initKotlinWidget() {
        // Binding must happen first, because the two calls below dereference the bound view
        // fields.
        ButterKnife.bind(this, requireView());
        topbar.setTitle("相关知识");
        loadTopImages();
        setupRecyclerView();
    }

    public final void loadTopImages() {
        // This list must hold at least five entries, or get(0) to get(4) throw
        // IndexOutOfBoundsException. It stays in a field because onAdFinished indexes it by
        // selectedIndex.
        articles = ArticleModel.getData();
        Glide.with(mContext)
                .load(articles.get(0).img)
                .placeholder(R.mipmap.ic_launcher)
                .into(img1);
        Glide.with(mContext)
                .load(articles.get(1).img)
                .placeholder(R.mipmap.ic_launcher)
                .into(img2);
        Glide.with(mContext)
                .load(articles.get(2).img)
                .placeholder(R.mipmap.ic_launcher)
                .into(img3);
        Glide.with(mContext)
                .load(articles.get(3).img)
                .placeholder(R.mipmap.ic_launcher)
                .into(img4);
        Glide.with(mContext)
                .load(articles.get(4).img)
                .placeholder(R.mipmap.ic_launcher)
                .into(img5);

    }

    public final void setupRecyclerView() {
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ArticleAdapter();
        rv.setAdapter(adapter);
        // The list rows come from getData1, a separate source from the header images loaded from
        // getData.
        adapter.setList(ArticleModel.getData1());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The callback's adapter parameter shadows the field, so Tab2Frament.this.adapter
                // is used to get a typed ArticleModel. The wildcard parameter would not give one.
                selectedArticle = Tab2Frament.this.adapter.getItem(position);
                // This key string is the same one that onAdFinished passes to recordFuncUse for a
                // list pick.
                startAdIfNeeded("Tab2Frament");
            }
        });
    }

    @OnClick({R.id.circle1, R.id.circle2, R.id.circle3, R.id.circle4, R.id.circle5})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.circle1:
                selectedIndex = 0;
                break;
            case R.id.circle2:
                selectedIndex = 1;
                break;
            case R.id.circle3:
                selectedIndex = 2;
                break;
            case R.id.circle4:
                selectedIndex = 3;
                break;
            case R.id.circle5:
                selectedIndex = 4;
                break;
        }
        // The key is the index as text; for example, circle3 gives "2". An unmatched id leaves
        // selectedIndex at its previous value.
        startAdIfNeeded("" + selectedIndex);
    }

    /**
     * Opens the detail page only after startAdIfNeeded's gate ends. A header pick (selectedIndex)
     * takes priority over a list pick, and both are cleared afterwards so a later callback does
     * not reopen a stale article.
     */
    @Override
    public void onAdFinished() {
        // Posting through the top bar view runs the navigation on the UI thread's message queue.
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

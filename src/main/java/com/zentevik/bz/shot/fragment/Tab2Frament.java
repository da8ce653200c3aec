/*
 * Shows articles from ArticleModel: the first five entries of getData() go to the image views img1
 * to img5, and getData1() feeds a list through ArticleAdapter. A tap on a circle stores its index
 * in selectedIndex, and a tap on a list row stores that row's ArticleModel in selectedArticle.
 * Both then call requestAction with a tag. The runnable posted in setListener reads these two
 * fields, opens ArticleDetailActivity for the stored choice and clears both fields.
 */
package com.zentevik.bz.shot.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galtarix.siue.R;
import com.bumptech.glide.b;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.l.d;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zentevik.bz.shot.adapter.ArticleAdapter;
import com.zentevik.bz.shot.activity.ArticleDetailActivity;
import com.zentevik.bz.shot.base.BaseFragment;
import com.zentevik.bz.shot.entity.ArticleModel;
import com.zentevik.bz.shot.util.VipUtils;

import java.util.List;

public class Tab2Frament extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.img1)
    QMUIRadiusImageView2 img1;
    @BindView(R.id.img2)
    QMUIRadiusImageView2 img2;
    @BindView(R.id.img3)
    QMUIRadiusImageView2 img3;
    @BindView(R.id.img4)
    QMUIRadiusImageView2 img4;
    @BindView(R.id.img5)
    QMUIRadiusImageView2 img5;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.fl_feed)
    FrameLayout fl;

    private ArticleAdapter adapter;
    /**
     * Kept from loadArticleImages so that circle index N in setListener opens the same entry shown
     * in image N+1.
     */
    private List<ArticleModel> articles;
    /**
     * Circle index 0 to 4, or -1 when no circle tap is pending.
     */
    private int selectedIndex = -1;


    /**
     * Row picked in the list; null when none is pending.
     */
    private ArticleModel selectedArticle;


    private void loadArticleImages() {
        // getData() must return at least five entries, or get(4) throws IndexOutOfBoundsException.
        // Each image's url and R.mipmap.ic_launcher go through the same call chain, which ends
        // with the matching view.
        articles = ArticleModel.getData();
        b.t(context).v(articles.get(0).img).X(R.mipmap.ic_launcher).B0(img1);
        b.t(context).v(articles.get(1).img).X(R.mipmap.ic_launcher).B0(img2);
        b.t(context).v(articles.get(2).img).X(R.mipmap.ic_launcher).B0(img3);
        b.t(context).v(articles.get(3).img).X(R.mipmap.ic_launcher).B0(img4);
        b.t(context).v(articles.get(4).img).X(R.mipmap.ic_launcher).B0(img5);
    }

    private void initRecyclerView() {
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ArticleAdapter();
        rv.setAdapter(adapter);
        adapter.f0(ArticleModel.getData1());
        adapter.k0(new d() {
            @Override
            public void a(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                // The qualified Tab2Frament.this.adapter is needed because the callback parameter
                // named adapter hides the field; the item at position i is cast to ArticleModel.
                selectedArticle = (ArticleModel) Tab2Frament.this.adapter.C(i);
                requestAction("Tab2Frament");
            }
        });
    }

    @Override
    protected void initView() {
        topbar.u("相关知识");
        loadArticleImages();
        initRecyclerView();
    }


    @OnClick({R.id.circle1, R.id.circle2, R.id.circle3, R.id.circle4, R.id.circle5})
    public void onClick(View view) {
        switch (view.getId()) {
            // For example circle3 gives 2, so requestAction gets "2" and the posted runnable later
            // opens articles.get(2).
            case R.id.circle1: selectedIndex = 0; break;
            case R.id.circle2: selectedIndex = 1; break;
            case R.id.circle3: selectedIndex = 2; break;
            case R.id.circle4: selectedIndex = 3; break;
            case R.id.circle5: selectedIndex = 4; break;
        }
        requestAction(selectedIndex + "");
    }

    // Opens the article chosen by the last click, then clears the choice.
    @Override
    protected void setListener() {
        topbar.post(new Runnable() {
            @Override
            public void run() {
                // A circle choice is checked first, so if both fields are set the circle's article
                // opens and the list choice is dropped by the reset below.
                if (selectedIndex != -1) {
                    VipUtils.log(selectedIndex + "");
                    ArticleDetailActivity.start2(activity, articles.get(selectedIndex));
                } else if (selectedArticle != null) {
                    VipUtils.log("Tab2Frament");
                    ArticleDetailActivity.start2(activity, selectedArticle);
                }
                selectedIndex = -1;
                selectedArticle = null;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }
}

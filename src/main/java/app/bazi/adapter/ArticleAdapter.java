/*
 * Binds each ArticleModel to an item_article row: Glide loads the model's image into the row's
 * image view, and the model's title and description are written to two text views.
 */
package app.bazi.adapter;

import android.widget.ImageView;

import butterknife.R;

import com.galtarix.siue.entity.ArticleModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * name: ArticleAdapter
 */
public class ArticleAdapter extends BaseQuickAdapter<ArticleModel, BaseViewHolder> {

    public ArticleAdapter() {
        super(com.galtarix.siue.R.layout.item_article);
    }


    @Override
    public void convert(BaseViewHolder holder, ArticleModel articleModel) {

        // The placeholder is shown while the image from articleModel.img loads, so the row is not
        // left blank during the request.
        ImageView img = holder.findView(com.galtarix.siue.R.id.img);

        ((RequestBuilder<?>) Glide.with(getContext())
                .load(articleModel.img)
                .placeholder(com.galtarix.siue.R.mipmap.ic_placeholder))
                .into(img);

        holder.setText(R.id.title, articleModel.title);
        holder.setText(com.galtarix.siue.R.id.des,articleModel.des);
    }
}

package app.bazi.adapter

import com.bumptech.glide.Glide

import android.widget.ImageView

import com.galtarix.siue.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ImageIndexAdapter : SelectableAdapter<Any, BaseViewHolder>(R.layout.rv_item_bazilineinfo_index_image) {


    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items must be Number; any other type throws ClassCastException here. The value is
        // converted to Int before loading.
        loadImage(holder, (item as Number).toInt())
    }

    /**
     * The Int is handed to Glide as the load source for objectImageView.
     */
    fun loadImage(holder: BaseViewHolder, item: Int) {
        Glide.with(context).load(item).into(holder.getView<ImageView>(R.id.objectImageView))
    }

}

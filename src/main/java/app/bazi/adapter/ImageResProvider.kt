package app.bazi.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galtarix.siue.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ImageResProvider :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_advertisement_image) {

    /**
     * The item itself is the image resource id, and Glide loads it into the single image
     * view.
     */
    override fun convert(helper: BaseViewHolder, data: Int) {
        Glide.with(context)
            .load(data)
            .into(helper.getView<ImageView>(R.id.img_image))
    }
}

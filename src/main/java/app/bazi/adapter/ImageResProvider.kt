package app.bazi.adapter

import android.widget.ImageView
import app.common.image.ImageLoader
import com.galtarix.siue.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ImageResProvider :
    BaseFragment<Int, BaseViewHolder>(R.layout.item_advertisement_image) {

    /**
     * The item itself is the image resource id, and ImageLoader loads it into the single image
     * view.
     */
    override fun convert(helper: BaseViewHolder, data: Int) {
        ImageLoader.with(context)
            .load(data)
            .into(helper.getView<ImageView>(R.id.img_image))
    }
}

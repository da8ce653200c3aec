/*
 * Binds each CompassModel row by loading its small image URL with Glide into the CV_imageView
 * ImageView of the provider_compass_layout row.
 */
package app.bazi.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.galtarix.siue.R
import com.galtarix.siue.entity.CompassModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CompassProvider : SelectableAdapter<CompassModel, BaseViewHolder>(R.layout.provider_compass_layout) {
    override fun convert(helper: BaseViewHolder, item: CompassModel) {
        Glide.with(context).load(item.imgSmallUrl).into(helper.getView<ImageView>(R.id.CV_imageView))
    }
}

/*
 * Shows each feedback item either as the add placeholder, with the add icon and no close button,
 * or as a picked image loaded by Glide from its media path, with the close button shown.
 */
package app.bazi.adapter

import android.widget.ImageView
import com.galtarix.siue.R
import com.galtarix.siue.entity.FeedbackImgModel
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class FeedbackImgAdapter : BaseQuickAdapter<FeedbackImgModel, BaseViewHolder>(R.layout.item_feedback_img) {

    override fun convert(holder: BaseViewHolder, item: FeedbackImgModel) {
        if (item.isAdd) {
            holder.setImageResource(R.id.iv_img, R.mipmap.icon_add)
            // Close-button visibility is set in both branches, so a recycled row doesn't keep the
            // other case's state.
            holder.setVisible(R.id.iv_close, false)
        } else {
            holder.setVisible(R.id.iv_close, true)
            Glide.with(context)
                .load(item.mediaModel.path)
                .into(holder.getView<ImageView>(R.id.iv_img))

        }
    }
}

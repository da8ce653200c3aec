/*
 * Binds each install-guide step into a row: step number, title and content as text, plus an
 * optional image, with any part that has no data hidden.
 */
package app.bazi.adapter

import android.text.TextUtils

import com.galtarix.siue.R
import com.galtarix.siue.entity.InstallGuideModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class InstallGuideAdapter : BaseQuickAdapter<InstallGuideModel, BaseViewHolder>(R.layout.layout_install_guide_item) {
    override fun convert(holder: BaseViewHolder, item: InstallGuideModel) {
        holder.setText(R.id.tv_step_num, item.stepNum)
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_content, item.content)
        // A drawableRes of -1 means there is no image, so the image view is hidden. Otherwise the
        // image is set and shown again, because a recycled row may arrive hidden.
        if (item.drawableRes != -1) {
            holder.setImageResource(R.id.iv_img, (item.drawableRes))
            holder.setGone(R.id.iv_img, false)
        } else {
            holder.setGone(R.id.iv_img, true)
        }
        holder.setGone(R.id.view_title, TextUtils.isEmpty(item.title))
        holder.setGone(R.id.tv_content, TextUtils.isEmpty(item.content))
    }
}

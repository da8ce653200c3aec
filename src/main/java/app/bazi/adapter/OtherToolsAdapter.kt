/*
 * Shows each tool only as its cover image, set from the item's drawable resource id. No text is
 * bound.
 */
package app.bazi.adapter

import com.galtarix.siue.R
import com.galtarix.siue.entity.OtherToolsModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class OtherToolsAdapter : SelectableAdapter<OtherToolsModel,BaseViewHolder>(R.layout.item_other_tools) {

    override fun convert(holder: BaseViewHolder, item: OtherToolsModel) {
        holder.setImageResource(R.id.ivCover, item.imageRes)
    }
}

/*
 * Shows each birthplace item as a title and value pair, copying both strings straight into their
 * text views.
 */
package app.bazi.adapter

import com.galtarix.siue.R
import com.galtarix.siue.entity.BirthplaceModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BirthplaceAdapter : SelectableAdapter<BirthplaceModel, BaseViewHolder>(R.layout.item_birthplace) {
    override fun convert(holder: BaseViewHolder, item: BirthplaceModel) {
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvValue, item.value)
    }
}

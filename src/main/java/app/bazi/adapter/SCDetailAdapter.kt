package app.bazi.adapter

import com.galtarix.siue.R
import com.galtarix.siue.entity.SCDetailItemModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Synastry na yin table (Z's NaYinAdapter): the row's title, then each side's value.
 */
class SCDetailAdapter : SelectableAdapter<SCDetailItemModel, BaseViewHolder>(R.layout.sc_item_detail_item) {
    override fun convert(holder: BaseViewHolder, item: SCDetailItemModel) {
        holder.setText(R.id.txtKey, item.title)
        // An empty value shows "/" so the cell is never blank.
        holder.setText(R.id.txtValue1, if (item.case1.isEmpty()) "/" else item.case1)
        holder.setText(R.id.txtValue2, if (item.case2.isEmpty()) "/" else item.case2)
    }
}

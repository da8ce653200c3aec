/*
 * Fills the same table layout, colouring each key with the colour resource that
 * AlmanacHelper.getWuxingTextColor returns for its title, and both values dark grey. Row 0 instead
 * gets the header background and white text for all three fields. Later rows alternate light and
 * white backgrounds, and values are shown as given, with no line-break or empty handling.
 */
package app.bazi.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import app.feedback.AlmanacHelper
import com.galtarix.siue.R
import com.galtarix.siue.entity.SCDetailItemModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DetailItemColorAdapter : SelectableAdapter<SCDetailItemModel, BaseViewHolder>(R.layout.sc_item_detail_item) {

    override fun convert(holder: BaseViewHolder, item: SCDetailItemModel) {
        val txtKey = holder.getView<TextView>(R.id.txtKey)
        val txtValue1 = holder.getView<TextView>(R.id.txtValue1)
        val txtValue2 = holder.getView<TextView>(R.id.txtValue2)

        // All three colours are set before the header check, so that check can override them and a
        // recycled header view gets its default colours back.
        txtKey.setTextColor(ContextCompat.getColor(context, AlmanacHelper.getWuxingTextColor(item.title)))
        txtValue1.setTextColor(ContextCompat.getColor(context, R.color.sc_444444))
        txtValue2.setTextColor(ContextCompat.getColor(context, R.color.sc_444444))

        // 背景色
        if (holder.bindingAdapterPosition == 0) {
            holder.setBackgroundColor(R.id.layoutItem, ContextCompat.getColor(context, R.color.sc_item_bg))
            txtKey.setTextColor(ContextCompat.getColor(context, R.color.sc_white))
            txtValue1.setTextColor(ContextCompat.getColor(context, R.color.sc_white))
            txtValue2.setTextColor(ContextCompat.getColor(context, R.color.sc_white))
        } else if (holder.bindingAdapterPosition % 2 == 1) {
            holder.setBackgroundColor(R.id.layoutItem, ContextCompat.getColor(context, R.color.sc_item_light_bg))
        } else {
            holder.setBackgroundColor(R.id.layoutItem, ContextCompat.getColor(context, R.color.white))
        }

        txtKey.setText(item.title)
        txtValue1.setText(item.case1)
        txtValue2.setText(item.case2)
    }
}

/*
 * Fills a two-value table whose row 0 is a header, with the header background and white
 * single-line values ellipsized in the middle; later rows alternate light and white backgrounds
 * and wrap normally. Every bind sets the text colours and line mode again, so a recycled header
 * view loses its header colours and single-line mode.
 */
package app.bazi.adapter

import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galtarix.siue.R
import com.galtarix.siue.entity.SCDetailItemModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DetailItemAdapter : SelectableAdapter<SCDetailItemModel, BaseViewHolder>(R.layout.sc_item_detail_item) {

    override fun convert(holder: BaseViewHolder, item: SCDetailItemModel) {
        val txtKey = holder.getView<TextView>(R.id.txtKey)
        val txtValue1 = holder.getView<TextView>(R.id.txtValue1)
        val txtValue2 = holder.getView<TextView>(R.id.txtValue2)
        // 背景色
        if (holder.bindingAdapterPosition % 2 == 1) {
            holder.setBackgroundColor(R.id.layoutItem, ContextCompat.getColor(context, R.color.sc_item_light_bg))
        } else {
            holder.setBackgroundColor(R.id.layoutItem, ContextCompat.getColor(context, R.color.white))
        }

        // This runs after the parity check, so row 0, which the parity branch painted white, ends
        // up with the header background.
        if (holder.bindingAdapterPosition == 0) {
            holder.setBackgroundColor(R.id.layoutItem, ContextCompat.getColor(context, R.color.sc_item_bg))
            txtValue1.setTextColor(ContextCompat.getColor(context, R.color.sc_white))
            txtValue2.setTextColor(ContextCompat.getColor(context, R.color.sc_white))
            txtValue1.isSingleLine = true
            txtValue1.ellipsize = TextUtils.TruncateAt.MIDDLE
            txtValue2.isSingleLine = true
            txtValue2.ellipsize = TextUtils.TruncateAt.MIDDLE
        } else {
            txtValue1.setTextColor(ContextCompat.getColor(context, R.color.sc_item_textcolor))
            txtValue2.setTextColor(ContextCompat.getColor(context, R.color.sc_item_textcolor))
            txtValue1.isSingleLine = false
            txtValue2.isSingleLine = false
        }
        // Turns each space into a line break, so "a b" shows as two lines.
        var case1 = item.case1.replace(" ", "\n")
        var case2 = item.case2.replace(" ", "\n")

        txtKey.text = item.title
        // Only a value that is empty after the replacement shows "/"; a value made only of spaces
        // becomes blank lines instead.
        txtValue1.setText(if (TextUtils.isEmpty(case1)) "/" else case1)
        txtValue2.setText(if (TextUtils.isEmpty(case2)) "/" else case2)
    }
}

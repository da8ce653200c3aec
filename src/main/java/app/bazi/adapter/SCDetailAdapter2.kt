/*
 * Binds the rows of a table. Position 0 is a header with its own background and text color, and
 * the later rows are striped by parity. The text columns show the item's fields, and an empty
 * analysis or paraphrase cell shows "/". In a non-header row, a paraphrase cell that has a
 * paraphrase shows a fixed label in an accent color.
 */
package app.bazi.adapter

import android.text.TextUtils
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.galtarix.siue.R
import com.galtarix.siue.entity.SCDetailItemModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SCDetailAdapter2 : SelectableAdapter<SCDetailItemModel, BaseViewHolder>(R.layout.layout_sc_detail_item2) {
    override fun convert(holder: BaseViewHolder, item: SCDetailItemModel) {
        val tvTitle = holder.getView<TextView>(R.id.tv_sc_title)
        val tvCase1 = holder.getView<TextView>(R.id.tv_case1)
        val tvCase2 = holder.getView<TextView>(R.id.tv_case2)
        val tvJieXi = holder.getView<TextView>(R.id.tv_jie_xi)
        val tvParaphrase = holder.getView<TextView>(R.id.tv_paraphrase)
        // All four columns are first reset to the body text color, because rows are recycled. A
        // view that last showed the header would otherwise keep the header colors.
        tvCase1.setTextColor(ContextCompat.getColor(context, R.color.cl_666666))
        tvCase2.setTextColor(ContextCompat.getColor(context, R.color.cl_666666))
        tvJieXi.setTextColor(ContextCompat.getColor(context, R.color.cl_666666))
        tvParaphrase.setTextColor(ContextCompat.getColor(context, R.color.cl_666666))
        // The first row is the header row; the others alternate their background.
        if (holder.bindingAdapterPosition == 0) {
            holder.setBackgroundColor(R.id.inner, ContextCompat.getColor(context, R.color.colorPrimaryDarker))
            tvCase1.setTextColor(ContextCompat.getColor(context, R.color.c_EEEEEE))
            tvCase2.setTextColor(ContextCompat.getColor(context, R.color.c_EEEEEE))
            tvJieXi.setTextColor(ContextCompat.getColor(context, R.color.c_EEEEEE))
            tvParaphrase.setTextColor(ContextCompat.getColor(context, R.color.c_EEEEEE))
        } else {
            // Odd positions such as 1 and 3 take one stripe color, and even positions such as 2
            // and 4 take the other.
            if (holder.bindingAdapterPosition % 2 == 1) {
                holder.setBackgroundColor(R.id.inner, ContextCompat.getColor(context, R.color.colorPrimaryDiv))
            } else {
                holder.setBackgroundColor(R.id.inner, ContextCompat.getColor(context, R.color.cl_F2E4D2))
            }
        }
        tvTitle.text = item.title
        tvCase1.text = item.case1
        tvCase2.text = item.case2
        tvJieXi.text = if (TextUtils.isEmpty(item.jieXi)) "/" else item.jieXi
        // Only body rows replace the paraphrase with a marker. The header row shows the paraphrase
        // field as given and keeps the header color set above.
        if (holder.bindingAdapterPosition != 0) {
            if (TextUtils.isEmpty(item.paraphrase)) {
                tvParaphrase.text = "/"
                tvParaphrase.setTextColor(ContextCompat.getColor(context, R.color.cl_666666))
            } else {
                tvParaphrase.text = "查看"
                tvParaphrase.setTextColor(ContextCompat.getColor(context, R.color.c_807EC2))
            }
        } else {
            tvParaphrase.text = item.paraphrase
        }
    }
}

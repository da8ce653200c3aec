/*
 * Shows each string item unchanged in the single text view of item_text.
 */
package app.bazi.adapter

import com.galtarix.siue.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TextAdapter : SelectableAdapter<String, BaseViewHolder>(R.layout.item_text) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvText, item)
    }
}

/*
 * Shows each string as a title and value by splitting it on ASCII colons. The title gets a
 * full-width colon appended.
 */
package app.bazi.adapter

import com.galtarix.siue.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class KeyValueAdapter : SelectableAdapter<String, BaseViewHolder>(R.layout.item_key_value) {
    override fun convert(holder: BaseViewHolder, item: String) {
        val rawList = item.split(":")
        // Needs at least two parts. "年:甲子:x" shows "年：" and "甲子", and the third part is dropped.
        // An item with no colon leaves the recycled row's previous text.
        if (rawList.isNotEmpty() && rawList.size >= 2) {
            holder.setText(R.id.tvTitle, rawList[0] + "：")
            holder.setText(R.id.tvValue, rawList[1])
        }
    }
}

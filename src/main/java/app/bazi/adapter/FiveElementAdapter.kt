/*
 * Gives each element name a background image. getWuXingColorRes maps the five recognised
 * single-character names to mipmap resources and returns -1 for anything else, in which case
 * convert sets no background.
 */
package app.bazi.adapter

import com.galtarix.siue.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class FiveElementAdapter : SelectableAdapter<String, BaseViewHolder>(R.layout.sc_item_five_element) {

    override fun convert(holder: BaseViewHolder, item: String) {
        val resId = getWuXingColorRes(item)
        if (resId != -1) {
            holder.setBackgroundResource(R.id.txtWuxing, resId)
        }
    }

    /**
     * A result of -1 marks no match, and callers must check for it before using the result as a
     * resource.
     */
    fun getWuXingColorRes(item: String): Int {
        return when (item) {
            "木" -> {
                R.mipmap.sc_icon_shenshashenhui_mu
            }
            "火" -> {
                R.mipmap.sc_icon_shenshashenhui_hun
            }
            "土" -> {
                R.mipmap.sc_icon_shenshashenhui_tu
            }
            "金" -> {
                R.mipmap.sc_icon_shenshashenhui_jin
            }
            "水" -> {
                R.mipmap.sc_icon_shenshashenhui_shui
            }
            else -> {
                -1
            }
        }
    }
}

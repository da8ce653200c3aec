/*
 * Rows are bound by the parent provider, and then each row is painted in the primary color if it
 * is at selectedPosition, or white if not. Starting at -1 means no row is highlighted until
 * setSelectedPosition is called.
 */
package app.bazi.adapter

import com.galtarix.siue.R
import com.galtarix.siue.entity.ComposingStickCaseModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import common.core.res.ResUtils

/**
 * The saved-case rows of ComposingStickCaseProvider, with the picked row highlighted (选择案例).
 */
class ComposingStickCaseAdapter : ComposingStickCaseProvider() {
    init {
        selectedPosition = -1
    }

    fun setSelectedPosition(position: Int) {
        selectPosition(position)
    }

    override fun convert(helper: BaseViewHolder, item: ComposingStickCaseModel) {
        super.convert(helper, item)
        // Every bind repaints the row, so a recycled view never keeps an old highlight.
        helper.itemView.setBackgroundColor(ResUtils.getColor(context,
            if (helper.layoutPosition == selectedPosition) R.color.basic_primary else R.color.white))
    }
}

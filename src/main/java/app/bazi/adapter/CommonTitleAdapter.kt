package app.bazi.adapter

import android.widget.TextView

import com.galtarix.siue.R
import com.galtarix.siue.entity.CommonModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Adapter that shows only each item's title.
 */
class CommonTitleAdapter : SelectableAdapter<CommonModel, BaseViewHolder>(R.layout.layout_common_title_item) {
    init {
        // This runs at construction, so selectedPosition is 0 before any row is bound.
        selectedPosition = 0
    }

    override fun convert(holder: BaseViewHolder, item: CommonModel) {
        val tvTitle = holder.getView<TextView>(R.id.tv_common_title)
        tvTitle.text = item.title
    }
}

/*
 * A title list with one highlighted row. The row whose binding position equals selectedPosition
 * gets the selected state and the title-colour background, and every other row gets the app
 * background.
 */
package app.bazi.adapter

import common.core.res.ResUtils

import android.widget.TextView

import com.galtarix.siue.R
import com.galtarix.siue.entity.CommonModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 带有可选中效果的 item
 */
class SelectableCommonAdapter : SelectableAdapter<CommonModel, BaseViewHolder>(R.layout.item_selectable_common) {
    init {
        // Starts with position 0 highlighted before any tap.
        selectedPosition = 0 //默认选中第一个
    }

    override fun convert(holder: BaseViewHolder, item: CommonModel) {
        val mTextTitle = holder.getView<TextView>(R.id.tvTitle)
        mTextTitle.text = item.title

        //显示选中状态或取消的状态
        if (selectedPosition == holder.bindingAdapterPosition) {
            mTextTitle.isSelected = true
            mTextTitle.setBackgroundColor(ResUtils.getColor(context, R.color.color_title))
        } else {
            mTextTitle.isSelected = false
            mTextTitle.setBackgroundColor(ResUtils.getColor(context, R.color.app_background))
        }
    }
}

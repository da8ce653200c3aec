/*
 * Fills one almanac row with its title, value and a status icon from the model, and underlines the
 * details label on every bind.
 */
package app.bazi.adapter

import android.graphics.Paint
import android.widget.TextView
import com.galtarix.siue.R
import com.galtarix.siue.entity.ChineseAlmanacFiveListModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ChineseAlmanacFiveAdapter : BaseQuickAdapter<ChineseAlmanacFiveListModel, BaseViewHolder>(
    R.layout.item_chinese_almanac_five
) {

    override fun convert(helper: BaseViewHolder, item: ChineseAlmanacFiveListModel) {
        helper.setText(R.id.tv_almanac_title, item.title)
        helper.setText(R.id.tv_almanac_value, item.value)
        // The icon resource comes from the model's getJiStatusImageRes, so the adapter holds no
        // mapping of its own.
        helper.setImageResource(R.id.img_ji, item.getJiStatusImageRes())
        // underline the text, keeping the flags already set
        helper.getView<TextView>(R.id.tv_details)
            .apply { paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG }
    }
}

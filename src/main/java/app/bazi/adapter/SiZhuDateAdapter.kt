/*
 * Shows each four-pillar date as underlined text with the "公历：" prefix before the formatted solar
 * date.
 */
package app.bazi.adapter

import android.graphics.Paint
import android.widget.TextView

import com.galtarix.siue.R
import com.galtarix.siue.entity.SiZhuDateModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SiZhuDateAdapter : SelectableAdapter<SiZhuDateModel, BaseViewHolder>(R.layout.item_sizhu_date) {
    override fun convert(holder: BaseViewHolder, item: SiZhuDateModel) {
        //加下划线
        val mTvDate = holder.getView<TextView>(R.id.tvDate)
        // The flags are ORed into the existing ones, so applying them again on a recycled view
        // changes nothing. Anti-aliasing is added along with the underline.
        mTvDate.paintFlags = mTvDate.paintFlags or Paint.ANTI_ALIAS_FLAG or Paint.UNDERLINE_TEXT_FLAG
        holder.setText(R.id.tvDate, "公历：" + item.formatDate)
    }
}

/*
 * Binds each luck pillar row: the start year, the age with 岁 appended, the stem and the branch go
 * into four text views. The llContent background is primary for the row at selectedPosition and
 * white for every other row.
 */
package app.bazi.adapter

import com.galtarix.siue.R
import com.galtarix.siue.entity.DaYunYearMapModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import common.core.res.ResUtils

/**
 * 描述：大运 (daYunYearMap: start year, age, stem and branch of each luck pillar)
 */
class DaYunYearAdapter2 : SelectableAdapter<DaYunYearMapModel, BaseViewHolder>(R.layout.provider_da_yun_year_item_layout) {
    /**
     * -1 matches no layout position, so no pillar starts highlighted.
     */
    init {
        selectedPosition = -1
    }

    override fun convert(holder: BaseViewHolder, item: DaYunYearMapModel) {
        holder.setBackgroundColor(R.id.llContent, ResUtils.getColor(context,
            if (holder.layoutPosition == selectedPosition) R.color.basic_primary else R.color.white))
        holder.setText(R.id.tv_date_nian, item.daYunYear)
        holder.setText(R.id.tv_xu_yun_sui, item.yunSui + "岁")
        holder.setText(R.id.tv_ten_shen, item.yunTianGan)
        holder.setText(R.id.tv_di, item.yunDiZhi)
    }
}

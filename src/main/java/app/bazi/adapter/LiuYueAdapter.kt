/*
 * Binds each month row: "month/day" from the model, then stem, main star, branch and secondary
 * star read from baZiShenShaVo without a null check. The llContent background marks the row whose
 * layout position equals selectedPosition.
 */
package app.bazi.adapter

import com.galtarix.siue.R
import com.galtarix.siue.entity.DaYunDataModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import common.core.res.ResUtils

/**
 * 描述：流月 (item_ly, the month's pillar under its solar month and day)
 */
class LiuYueAdapter : SelectableAdapter<DaYunDataModel, BaseViewHolder>(R.layout.item_ly) {
    /**
     * -1 matches no row, so no month is highlighted at first.
     */
    init {
        selectedPosition = -1
    }

    override fun convert(holder: BaseViewHolder, item: DaYunDataModel) {
        holder.setBackgroundColor(R.id.llContent, ResUtils.getColor(context,
            if (holder.layoutPosition == selectedPosition) R.color.basic_primary else R.color.white))
        holder.setText(R.id.tvYear, item.month + "/" + item.day)
        holder.setText(R.id.tvTianGan, item.baZiShenShaVo.tianGan)
        holder.setText(R.id.tvZhuXing, item.baZiShenShaVo.zhuXinStr)
        holder.setText(R.id.tvDiZhi, item.baZiShenShaVo.diZhi)
        holder.setText(R.id.tvFuXing, item.baZiShenShaVo.fuXinStr)
    }
}

/*
 * Shows one row per flow year for DaYunDataModel items, with the year, stem, main star, branch and
 * auxiliary star from its baZiShenShaVo. The row at selectedPosition gets the primary background,
 * and every other row gets white.
 */
package app.bazi.adapter

import com.galtarix.siue.R
import com.galtarix.siue.entity.DaYunDataModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import common.core.res.ResUtils

/**
 * 描述：流年
 */
class DaYunYearAdapter: SelectableAdapter<DaYunDataModel, BaseViewHolder>
        (R.layout.item_ly) {
    init {
        // Starting at -1 means no year is highlighted until a selection is made.
        selectedPosition = -1
    }

    override fun convert(holder: BaseViewHolder, item: DaYunDataModel) {
        // Both branches reset the background, so reused holders drop a stale highlight.
        if (holder.layoutPosition == selectedPosition) {
            holder.setBackgroundColor(
                R.id.llContent,
                ResUtils.getColor(context, R.color.basic_primary)
            )
        }else{
            holder.setBackgroundColor(R.id.llContent, ResUtils.getColor(context, R.color.white))
        }

        holder.setText(R.id.tvYear, item.year)
        holder.setText(R.id.tvTianGan, item.baZiShenShaVo.tianGan)
        holder.setText(R.id.tvZhuXing, item.baZiShenShaVo.zhuXinStr)
        holder.setText(R.id.tvDiZhi, item.baZiShenShaVo.diZhi)
        holder.setText(R.id.tvFuXing, item.baZiShenShaVo.fuXinStr)

    }
}

/*
 * Binds each day entry to one row. The row is highlighted only when its layout position equals
 * selectedPosition, and otherwise gets the light background. Six text fields are then filled from
 * the item and its baZiShenShaVo.
 */
package app.bazi.adapter

import androidx.core.content.ContextCompat
import com.galtarix.siue.R
import com.galtarix.siue.entity.DaYunDataModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 描述：流日
 */
class DaYunDataAdapter : SelectableAdapter<DaYunDataModel, BaseViewHolder>(R.layout.sc_item_dayun) {

    init {
        // Starting at -1 means no row at a real position matches, so nothing is highlighted until
        // selectedPosition is changed.
        selectedPosition = -1
    }

    override fun convert(holder: BaseViewHolder, item: DaYunDataModel) {
        if (holder.layoutPosition == selectedPosition) {
            holder.setBackgroundColor(R.id.cl_layout, ContextCompat.getColor(context, R.color.sc_item_select))
        } else {
            holder.setBackgroundColor(R.id.cl_layout, ContextCompat.getColor(context, R.color.sc_item_light_bg))
        }

        holder.setText(R.id.tv_dayun_time, item.lunarCalendarTime)
        holder.setText(R.id.tv_dayun_age, item.month + "/" + item.day)
        holder.setText(R.id.tv_dayun_gan, item.baZiShenShaVo.tianGan)
        holder.setText(R.id.tv_dayun_shishen_gan, item.baZiShenShaVo.zhuXinStr)
        holder.setText(R.id.tv_dayun_zhi, item.baZiShenShaVo.diZhi)
        holder.setText(R.id.tv_dayun_shishen_zhi, item.baZiShenShaVo.fuXinStr)

    }

}

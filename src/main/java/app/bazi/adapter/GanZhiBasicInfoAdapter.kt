/*
 * Binds rows of a four-column table of year, month, day and hour values, where adapter position 0
 * acts as the header. The row position, not a field of the model, picks the style. Position 0 gets
 * grey 14sp text. Every other row gets 28sp text in the five-phase colour AlmanacHelper returns
 * for each cell's value.
 */
package app.bazi.adapter

import common.core.res.ResUtils

import android.widget.TextView

import app.feedback.AlmanacHelper
import com.galtarix.siue.R
import com.galtarix.siue.entity.SiZhuGanZhiBasicInfoModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class GanZhiBasicInfoAdapter : SelectableAdapter<SiZhuGanZhiBasicInfoModel, BaseViewHolder>(R.layout.rv_item_bazi_info_ganzhi_info) {


    override fun convert(holder: BaseViewHolder, item: SiZhuGanZhiBasicInfoModel) {
        val nianGan_tv : TextView = holder.getView<TextView>(R.id.rv_item_bazi_info_ganzhi_nian_tv)
        val yueGan_tv : TextView = holder.getView<TextView>(R.id.rv_item_bazi_info_ganzhi_yue_tv)
        val riGan_tv : TextView = holder.getView<TextView>(R.id.rv_item_bazi_info_ganzhi_ri_tv)
        val shiGan_tv : TextView = holder.getView<TextView>(R.id.rv_item_bazi_info_ganzhi_shi_tv)


        nianGan_tv.text = item.yearValue
        yueGan_tv.text = item.monthValue
        riGan_tv.text = item.dayValue
        shiGan_tv.text = item.hourValue

        //第一行的情况
        if(holder.bindingAdapterPosition == 0){
            // Both branches set colour and size on all four cells, so a recycled view never keeps
            // the other branch's style.
            nianGan_tv.setTextColor(ResUtils.getColor(context, R.color.black6))
            yueGan_tv.setTextColor(ResUtils.getColor(context, R.color.black6))
            riGan_tv.setTextColor(ResUtils.getColor(context, R.color.black6))
            shiGan_tv.setTextColor(ResUtils.getColor(context, R.color.black6))

            nianGan_tv.textSize = 14f
            yueGan_tv.textSize = 14f
            riGan_tv.textSize = 14f
            shiGan_tv.textSize = 14f
        }else{
            //按五行设置颜色
            val nianGan = AlmanacHelper.getWuxingColor(item.yearValue)
            // Each cell is coloured from its own value, so the four columns of one row can differ;
            // the resource getWuxingColor returns is resolved through ResUtils.
            nianGan_tv.setTextColor(ResUtils.getColor(context, nianGan))

            val yueGan = AlmanacHelper.getWuxingColor(item.monthValue)
            yueGan_tv.setTextColor(ResUtils.getColor(context, yueGan))

            val riGan = AlmanacHelper.getWuxingColor(item.dayValue)
            riGan_tv.setTextColor(ResUtils.getColor(context, riGan))

            val shiGan = AlmanacHelper.getWuxingColor(item.hourValue)
            shiGan_tv.setTextColor(ResUtils.getColor(context, shiGan))

            nianGan_tv.textSize = 28f
            yueGan_tv.textSize = 28f
            riGan_tv.textSize = 28f
            shiGan_tv.textSize = 28f
        }

    }

}

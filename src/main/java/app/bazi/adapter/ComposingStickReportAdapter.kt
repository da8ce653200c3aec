/*
 * Renders one chart report per row: the name, zodiac animal, sex name, solar and lunar dates, an
 * optional conclusion, and the eight stem and branch cells for year, month, day and hour. Each
 * cell goes through bindGanZhiView, which asks the item itself for the colour and end icon of that
 * character, so the model decides the styling. The adapter also implements the library's
 * LoadMoreModule, so the list can use its load-more support.
 */
package app.bazi.adapter

import android.text.TextUtils
import android.widget.TextView

import com.galtarix.siue.R
import com.galtarix.siue.entity.ComposingStickReportModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import common.core.res.ResUtils
import app.feedback.AlmanacHelper
import com.chad.library.adapter.base.module.LoadMoreModule

class ComposingStickReportAdapter : SelectableAdapter<ComposingStickReportModel, BaseViewHolder>(R.layout.item_composing_stick_report), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ComposingStickReportModel) {
        holder.setText(R.id.tvGender, item.paiPanReportName)
        holder.setText(R.id.tvShengXiao, "生肖：" + item.animal)
        // The tvBirthday view receives the sex name from AlmanacHelper, not a date.
        holder.setText(R.id.tvBirthday, AlmanacHelper.getSexName(item.sex))
        holder.setText(R.id.tvDate1, "公历：" + item.dateFormat)

        //结论为空时gone掉，不显示
        if (TextUtils.isEmpty(item.reportValue)) {
            holder.setGone(R.id.tvResult, true)
        } else {
            holder.setGone(R.id.tvResult, false)
            holder.setText(R.id.tvResult, item.reportValue)
        }
        holder.setText(R.id.tvDate2, "农历：" + item.lunarDateFormat)
        val mTvTianGan0 = holder.getView<TextView>(R.id.tvTianGan0)
        val mTvTianGan1 = holder.getView<TextView>(R.id.tvTianGan1)
        val mTvTianGan2 = holder.getView<TextView>(R.id.tvTianGan2)
        val mTvTianGan3 = holder.getView<TextView>(R.id.tvTianGan3)
        bindGanZhiView(mTvTianGan0, item.tianGanYear, item)
        bindGanZhiView(mTvTianGan1, item.tianGanMonth, item)
        bindGanZhiView(mTvTianGan2, item.tianGanDay, item)
        bindGanZhiView(mTvTianGan3, item.tianGanHour, item)
        val mTvDiZhi0 = holder.getView<TextView>(R.id.tvDiZhi0)
        val mTvDiZhi1 = holder.getView<TextView>(R.id.tvDiZhi1)
        val mTvDiZhi2 = holder.getView<TextView>(R.id.tvDiZhi2)
        val mTvDiZhi3 = holder.getView<TextView>(R.id.tvDiZhi3)
        bindGanZhiView(mTvDiZhi0, item.diZhiYear, item)
        bindGanZhiView(mTvDiZhi1, item.diZhiMonth, item)
        bindGanZhiView(mTvDiZhi2, item.diZhiDay, item)
        bindGanZhiView(mTvDiZhi3, item.diZhiHour, item)
    }

    /**
     * Sets the text, colour and trailing icon of one cell, all keyed by the same string. For
     * example, tianGanYear is both the displayed text and the key passed to getColorInt and
     * getImgRes.
     */
    fun bindGanZhiView(view: TextView, ganZhi: String, item: ComposingStickReportModel) {
        view.text = ganZhi
        view.setTextColor(ResUtils.getColor(context, item.getColorInt(ganZhi)))
        setEndDrawable(view, item.getImgRes(ganZhi))
    }

    /**
     * Places the drawable in the end slot at its intrinsic size and clears the other three slots.
     */
    fun setEndDrawable(textView: TextView, drawable: Int) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(context,drawable), null)
    }
}

package app.bazi.adapter

import android.widget.TextView
import app.feedback.AlmanacHelper
import com.galtarix.siue.R
import com.galtarix.siue.entity.ComposingStickCaseModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import library.core.core.core.module.BaseMultiTypeAdapter
import common.core.res.ResUtils

/**
 * Binds one saved chart case: name, zodiac animal, sex, both calendar dates, then the four stems
 * and four branches.
 */
class ComposingStickCaseProvider : SelectableAdapter<ComposingStickCaseModel, BaseViewHolder>(R.layout.provider_composing_stick_case_layout),
        BaseMultiTypeAdapter {

    override fun convert(helper: BaseViewHolder, item: ComposingStickCaseModel) {
        helper.setText(R.id.tv_case_name, item.caseName)
        helper.setText(R.id.tv_lunar_animal, "生肖：" + item.animal)
        helper.setText(R.id.tv_sex, AlmanacHelper.getSexName(item.sex))
        helper.setText(R.id.tv_date_format, "公历：" + item.dateFormat)
        helper.setText(R.id.tv_lunar_date_format, "农历：" + item.lunarDateFormat)
        //四柱

        //天干
        val tvTgYear: TextView = helper.getView(R.id.tv_tg_year)
        val tvTgMonth: TextView = helper.getView(R.id.tv_tg_month)
        val tvTgDay: TextView = helper.getView(R.id.tv_tg_day)
        val tvTgHour: TextView = helper.getView(R.id.tv_tg_hour)

        // Stems and branches go through the same binder, so each pillar's text, colour and icon
        // all come from the one string.
        bindStemBranchText(tvTgYear,item.getTianGanYear(), item)
        bindStemBranchText(tvTgMonth,item.getTianGanMonth(), item)
        bindStemBranchText(tvTgDay,item.getTianGanDay(), item)
        bindStemBranchText(tvTgHour,item.getTianGanHour(), item)

        //地支
        val tvDzYear: TextView = helper.getView(R.id.tv_dz_year)
        val tvDzMonth: TextView = helper.getView(R.id.tv_dz_month)
        val tvDzDay: TextView = helper.getView(R.id.tv_dz_day)
        val tvDzHour: TextView = helper.getView(R.id.tv_dz_hour)
        bindStemBranchText(tvDzYear,item.diZhiYear, item)
        bindStemBranchText(tvDzMonth,item.diZhiMonth, item)
        bindStemBranchText(tvDzDay,item.diZhiDay, item)
        bindStemBranchText(tvDzHour,item.diZhiHour, item)

    }

    /**
     * The colour and the icon are both looked up on the item from the displayed string, so they
     * always match the text shown.
     */
    fun bindStemBranchText(textView :TextView, stemBranchStr:String,item :ComposingStickCaseModel){
        textView.text = stemBranchStr
        textView.setTextColor(ResUtils.getColor(appContext, item.getColorInt(stemBranchStr)))
        setLeftIcon(textView, item.getImgRes(stemBranchStr))
    }

    fun setLeftIcon(tvDzDay: TextView, imgRes: Int) {
        // The icon goes in the right-hand slot despite the name; the left, top and bottom slots
        // are cleared to null.
        tvDzDay.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ResUtils.getIconDrawable(appContext,imgRes), null)
    }

}

/*
 * Binds one synastry entry as two people side by side, each with a name, a sex label in
 * parentheses, and solar and lunar date lines; the lunar text comes from formatting methods on the
 * model. LoadMoreModule adds the library's load-more support to this selectable adapter.
 */
package app.bazi.adapter

import app.feedback.AlmanacHelper
import com.chad.library.adapter.base.module.LoadMoreModule
import com.galtarix.siue.R
import com.galtarix.siue.entity.SynastryChartListModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SynastryChartProvider :
    SelectableAdapter<SynastryChartListModel, BaseViewHolder>(R.layout.item_synastry_chart),
    LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: SynastryChartListModel) {
        helper.setText(R.id.tv_name_left, item.userCaseNameLeft)
        val almanacHelper = AlmanacHelper
        // The sex label is wrapped in parentheses here, so getSexName should return the bare word.
        helper.setText(R.id.tv_sex_left, "(" + almanacHelper.getSexName(item.sexLeft) + ")")
        // Each date line is a fixed Chinese prefix followed by the model's value, built the same
        // way for the left and right person.
        helper.setText(R.id.tv_solar_calendar_left, "公历:" + item.solarTimeLeft)
        helper.setText(R.id.tv_lunar_calendar_left, "农历:" + item.getLunarDateLeftFormat())

        helper.setText(R.id.tv_name_right, item.userCaseNameRight)
        helper.setText(R.id.tv_sex_right, "(" + almanacHelper.getSexName(item.sexRight) + ")")
        helper.setText(R.id.tv_solar_calendar_right, "公历:" + item.solarTimeRight)
        helper.setText(R.id.tv_lunar_calendar_right, "农历:" + item.getLunarDateRightFormat())
    }
}

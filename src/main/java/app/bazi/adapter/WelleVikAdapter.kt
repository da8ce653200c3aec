/*
 * Fills one day card. The two date lines are built with fixed text around the item's fields, and
 * every other text view gets a single field unchanged. Nothing is hidden or replaced when a field
 * is empty.
 */
package app.bazi.adapter

import android.widget.TextView
import com.galtarix.siue.R
import com.galtarix.siue.entity.WelleVikListModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 吉日查询
 */
class WelleVikAdapter : SelectableAdapter<WelleVikListModel, BaseViewHolder>(R.layout.sc_item_lucky_day) {

    override fun convert(holder: BaseViewHolder, item: WelleVikListModel) {
        var txtDate = holder.getView<TextView>(R.id.txtDate)
        var txtLunarDate = holder.getView<TextView>(R.id.txtLunarDate)

        var txtSuitable = holder.getView<TextView>(R.id.txtSuitable)
        var txtAvoid = holder.getView<TextView>(R.id.txtAvoid)
        var txtXiShen = holder.getView<TextView>(R.id.txtXiShen)

        var txtFiveElements = holder.getView<TextView>(R.id.txtFiveElements)
        var txtAvoidRecognition = holder.getView<TextView>(R.id.txtAvoidRecognition)
        var txtDinner = holder.getView<TextView>(R.id.txtDinner)

        var txtMethod = holder.getView<TextView>(R.id.txtMethod)
        var txtDateHour = holder.getView<TextView>(R.id.txtDateHour)
        var txtHallel = holder.getView<TextView>(R.id.txtHallel)

        var txthunAndYue = holder.getView<TextView>(R.id.txthunAndYue)
        var txtTodayWuXing = holder.getView<TextView>(R.id.txtTodayWuXing)
        var txtJiuXing = holder.getView<TextView>(R.id.txtJiuXing)

        var txtJingTianYu = holder.getView<TextView>(R.id.txtJingTianYu)
        var txtProsperity = holder.getView<TextView>(R.id.txtProsperity)
        var txtFiveElementsToday = holder.getView<TextView>(R.id.txtFiveElementsToday)
        var txtConstellation = holder.getView<TextView>(R.id.txtConstellation)
        var txtAstrology = holder.getView<TextView>(R.id.txtAstrology)
        var txtSunAndMoon = holder.getView<TextView>(R.id.txtSunAndMoon)

        val txtLiZao = holder.getView<TextView>(R.id.txtLiZao)


        // Joins year, month and day with 年, 月 and 日, then adds two spaces and weekDesc, all on one
        // line.
        txtDate.setText("${item.year}年${item.month}月${item.day}日  ${item.weekDesc}")
        txtLunarDate.setText("农历：${item.lunarCalendarDay}")

        txtSuitable.setText(item.suitable)
        txtAvoid.setText(item.avoid)
        txtXiShen.setText(item.yearOf)

        txtFiveElements.setText(item.fiveElements)
        txtAvoidRecognition.setText(item.pengzuTaboos)
        txtDinner.setText(item.eclipticUnderworld)

        txtMethod.setText(item.twelveValues)
        txtDateHour.setText(item.thoroughfare)
        txtHallel.setText(item.fetalGodFormula)

        txthunAndYue.setText(item.moslemCalendar)

        // View ids and fields are paired as written here, not by similar names: txtTodayWuXing
        // shows fiveElementsToday, while txtFiveElementsToday shows moon.
        txtTodayWuXing.setText(item.fiveElementsToday)

        txtJingTianYu.setText(item.luckyGod)

        txtProsperity.setText(item.demon)

        txtFiveElementsToday.setText(item.moon)

        txtConstellation.setText(item.sunMoonYellowScripture)

        txtAstrology.setText(item.mengZhongjiYue)

        // nineStars also fills txtJiuXing just below, so both views show the same text.
        txtSunAndMoon.setText(item.nineStars)

        txtJiuXing.setText(item.nineStars)

        // lizao comes last only by the order of the statements; no view depends on another, so the
        // order of these calls has no effect.
        txtLiZao.setText(item.lizao)

    }
}

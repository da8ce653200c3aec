/*
 * Shows each hour as the first two characters of its text, split across two labels, with a status
 * icon, and highlights the row whose position matches the selection held by SelectableAdapter.
 */
package app.bazi.adapter

import com.galtarix.siue.R
import com.galtarix.siue.entity.PerpetualCalendarHourModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PerpetualCalendarHourProvider :
    SelectableAdapter<PerpetualCalendarHourModel, BaseViewHolder>(R.layout.item_perpetual_calendar) {

    override fun convert(helper: BaseViewHolder, item: PerpetualCalendarHourModel) {
        val hourFive = item.hourFive
        // hourFive must have at least two characters, or substring throws.
        val hourStriveEnd = hourFive.substring(startIndex = 0, endIndex = 2)
        helper.setText(R.id.tv_date_left, hourStriveEnd[0].toString())
        helper.setText(R.id.tv_date_right, hourStriveEnd[1].toString())
        helper.setImageResource(R.id.img_lucky_day, item.getJiStatusImageRes())

        //当前选中的是谁
        if (selectedPosition == getItemPosition(item)) {
            helper.setBackgroundResource(R.id.ll_date_item, R.drawable.yellow_blue_bg_circular_corners)
        } else {
            helper.setBackgroundResource(R.id.ll_date_item, android.R.color.transparent)
        }
    }

    init {
        // Starting at -1 means no listed row is highlighted, since row positions start at 0, until
        // a selection is set.
        selectedPosition=-1
    }
}

/*
 * Binds one hour entry to its row: title, suitable and avoid text, a lucky-status icon, and a
 * description the model builds from the adapter's context.
 */
package app.bazi.adapter

import com.galtarix.siue.R
import com.galtarix.siue.entity.PerpetualCalendarHourModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PerpetualCalendarHourAdapter :
    BaseQuickAdapter<PerpetualCalendarHourModel, BaseViewHolder>(R.layout.item_perpetual_calendar_hour) {

    override fun convert(helper: BaseViewHolder, item: PerpetualCalendarHourModel) {
        helper.setText(R.id.tv_hour_title, item.hourTitle)
        helper.setText(R.id.tv_desc, item.getDesc(context))
        helper.setText(R.id.tv_suitable, item.hourSuitable)
        helper.setText(R.id.tv_avoid, item.hourAvoid)
        helper.setImageResource(R.id.img_lucky_day, item.getJiStatusImageRes())
    }
}

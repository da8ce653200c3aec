/*
 * Binds an SCDaYunYearMapModel row: daYunYear, then yunSui with the age suffix 岁 appended, then
 * yunTianGan and yunDiZhi, each set as plain text into its own TextView.
 */
package app.bazi.adapter

import com.galtarix.siue.R
import com.galtarix.siue.entity.SCDaYunYearMapModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DaYunYearProvider : SelectableAdapter<SCDaYunYearMapModel, BaseViewHolder>(R.layout.provider_da_yun_year_item_layout) {
    override fun convert(helper: BaseViewHolder, item: SCDaYunYearMapModel) {
        helper.setText(R.id.tv_date_nian, item.daYunYear)
        helper.setText(R.id.tv_xu_yun_sui, item.yunSui + "岁")
        helper.setText(R.id.tv_ten_shen, item.yunTianGan)
        helper.setText(R.id.tv_di, item.yunDiZhi)
    }

}

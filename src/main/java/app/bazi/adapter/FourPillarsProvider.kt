/*
 * Hands each four-pillars model to a custom view in the row, which does all the drawing; the
 * adapter itself sets no text or images.
 */
package app.bazi.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.galtarix.siue.R
import com.galtarix.siue.entity.SiZhuGanZhiModel
import com.galtarix.siue.view.FourPillarsChineseEraView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class FourPillarsProvider :
    BaseQuickAdapter<SiZhuGanZhiModel, BaseViewHolder>(R.layout.item_four_pillars) {

    override fun convert(helper: BaseViewHolder, item: SiZhuGanZhiModel) {
        val view = helper.getView<FourPillarsChineseEraView>(R.id.four_pillars_chinese_era_view)
        view.setPillarsModel(item)
    }
}

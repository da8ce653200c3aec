/*
 * Fills one row of a table of pillar data from a BaZiListOnSiZhuModel: convert writes six text
 * cells, then styles the row by its isTitle flag. Title rows get the theme color at 14sp through
 * setSmallText. Other rows color the tianGan and diZhi cells with the color AlmanacHelper maps
 * their text to, and put the matching icon at their right end through setTextIcon.
 */
package app.bazi.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import app.feedback.AlmanacHelper
import com.galtarix.siue.R
import com.galtarix.siue.entity.BaZiListOnSiZhuModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BaZiDetailAdapter : SelectableAdapter<BaZiListOnSiZhuModel, BaseViewHolder>(R.layout.item_bazi_detail_list_layout) {

    fun setSmallText(textView: TextView) {
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_main_theme))
        textView.textSize = 14f
    }

    /**
     * Sets the drawable as the right-hand compound drawable at its intrinsic size and clears the
     * left, top and bottom slots.
     */
    fun setTextIcon(textView: TextView, icon: Int) {
        val drawable = ContextCompat.getDrawable(context,icon)
        textView.setCompoundDrawablesWithIntrinsicBounds(
            null, null, drawable,
            null
        )
    }
    override fun convert(helper: BaseViewHolder, item: BaZiListOnSiZhuModel) {
        val siZhuTitle = helper.getView<TextView>(R.id.tv_title_bszl)
        val siZhuTianGan = helper.getView<TextView>(R.id.tv_tiangan_bszl)
        val siZhuZhuXing = helper.getView<TextView>(R.id.tv_zhuxing_bszl)
        val siZhuDZ = helper.getView<TextView>(R.id.tv_dizhi_bszl)
        val kongWangTV = helper.getView<TextView>(R.id.tv_kongwang_bsxq)
        val siZhuNaYing = helper.getView<TextView>(R.id.tv_nayin_bszl)

        siZhuTitle.text = item.title
        siZhuTianGan.text = item.tianGan
        siZhuZhuXing.text = item.zhuXin
        siZhuDZ.text = item.diZhi
        kongWangTV.text = item.kongWang
        siZhuNaYing.text = item.naYin

        if (item.isTitle) {
            setSmallText(siZhuTitle)
            setSmallText(siZhuTianGan)
            setSmallText(siZhuZhuXing)
            setSmallText(siZhuDZ)
            setSmallText(kongWangTV)
            setSmallText(siZhuNaYing)
        } else {
            // Only the stem and branch cells get element colors and icons; the other four cells
            // are left as they are.
            siZhuTianGan.setTextColor(ContextCompat.getColor(context, AlmanacHelper.getWuxingColor(item.tianGan)))
            siZhuDZ.setTextColor(ContextCompat.getColor(context, AlmanacHelper.getWuxingColor(item.diZhi)))

            setTextIcon(siZhuTianGan, AlmanacHelper.getWuxingIconRes(item.tianGan))
            setTextIcon(siZhuDZ, AlmanacHelper.getWuxingIconRes(item.diZhi))
        }
    }
}

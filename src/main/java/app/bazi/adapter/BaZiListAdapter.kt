/*
 * Binds BaZiListOnSiZhuModel rows into a wider table than the detail list: seven text cells, two
 * side icons and a lunar date. spanLevel, set before binding through setSpanLevel or the field,
 * fixes the height of the hidden-stems cell for every row. Title rows keep plain text in theme
 * style. Other rows rebuild the hidden-stems cell as spanned text, pairing each stem with the
 * fuXing entry at the same index, and color stems and branches through AlmanacHelper.
 */
package app.bazi.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.main.DensityUtils
import app.feedback.AlmanacHelper
import com.galtarix.siue.R
import com.galtarix.siue.entity.BaZiListOnSiZhuModel
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BaZiListAdapter : SelectableAdapter<BaZiListOnSiZhuModel, BaseViewHolder>(R.layout.item_bazi_list_layout) {
    /**
     * Read only during binding; changing it does not refresh rows already shown, so callers must
     * notify the adapter themselves.
     */
    @JvmField
    var spanLevel = 1

    fun setSpanLevel(level: Int){
        spanLevel = level
    }

    override fun convert(helper: BaseViewHolder, item: BaZiListOnSiZhuModel) {
        val siZhuTitle = helper.getView<TextView>(R.id.tv_title_bszl)
        val siZhuTianGan = helper.getView<TextView>(R.id.tv_tiangan_bszl)
        val siZhuZhuXing = helper.getView<TextView>(R.id.tv_zhuxing_bszl)
        val siZhuDZ = helper.getView<TextView>(R.id.tv_dizhi_bszl)
        val siZhuZangGan = helper.getView<TextView>(R.id.tv_zangan_bszl)
        val siZhuNaYing = helper.getView<TextView>(R.id.tv_nayin_bszl)
        val siZhuXun = helper.getView<TextView>(R.id.tv_xun_bszl)
        val zuoIcon = helper.getView<ImageView>(R.id.iv_icon_bszl_zuo)
        val youIcon = helper.getView<ImageView>(R.id.iv_icon_bszl_you)
        val lunarDate = helper.getView<TextView>(R.id.tv_lunar_date_bszl)
        // Both side icons show only for the two title strings compared here; INVISIBLE rather than
        // GONE keeps their layout space.
        if (TextUtils.equals(item.title, "流日") || TextUtils.equals(item.title, "流时")) {
            zuoIcon.visibility = View.VISIBLE
            youIcon.visibility = View.VISIBLE
        }else{
            zuoIcon.visibility = View.INVISIBLE
            youIcon.visibility = View.INVISIBLE
        }
        lunarDate.text = item.itemLunarDate

        siZhuTitle.text = item.title
        siZhuTianGan.text = item.tianGan
        siZhuZhuXing.text = item.zhuXin
        siZhuDZ.text = item.diZhi
        siZhuZangGan.text = item.zangGan
        siZhuNaYing.text = item.naYin
        siZhuXun.text = item.xun

        // The hidden-stems cell grows with spanLevel
        val count = spanLevel
        // Height is 14dp per level plus 7dp per level plus 8dp, so spanLevel 3 gives 42 + 21 + 8 =
        // 71dp. Any level of 1 or less, including 0, gives a single 14dp.
        val zangWenH = if (1 < count) {
            DensityUtils.dpToPx(context, 14f) * count + DensityUtils.dpToPx(context, 7f) * count + DensityUtils.dpToPx(context, 8f)
        } else {
            DensityUtils.dpToPx(context, 14f)
        }
        siZhuZangGan.height = zangWenH

        if (item.isTitle) {
            setSmallText(siZhuTitle)
            setSmallText(siZhuTianGan)
            setSmallText(siZhuZhuXing)
            setSmallText(siZhuDZ)
            setSmallText(siZhuZangGan)
            setSmallText(siZhuNaYing)
            setSmallText(siZhuXun)
        } else {
            // Replaces the plain zangGan text set above. Each entry must be non-empty, since its
            // first character is taken as the stem name and substring throws on an empty string.
            val zangGanList = item.getZangGanList()
            val fuXingList = item.getFuXingList()
            val fuCount = fuXingList.size
            val zangCount = zangGanList.size
            val ganBuilder = SpanUtils()
            for ((index, itemGan) in zangGanList.withIndex()) {
                val ganName = itemGan.substring(0, 1)
                ganBuilder.append(ganName)
                ganBuilder.setForegroundColor(ContextCompat.getColor(context, AlmanacHelper.getWuxingColor(ganName)))
                // fuXing entries pair with stems by index; extra stems get none and extra fuXing
                // entries are ignored.
                if (index < fuCount) {
                    ganBuilder.append(fuXingList[index])
                        .setFontSize(10, true)
                        .setForegroundColor(ContextCompat.getColor(context, R.color.color_999))
                }
                // Line breaks go only between entries, so three stems give two breaks and no
                // trailing one; a lone stem instead gets one trailing break.
                if (zangCount == 1) {
                    ganBuilder.appendLine()
                }
                if (index < zangCount - 1) {
                    ganBuilder.appendLine()
                }
            }
            siZhuZangGan.text = ganBuilder.create()

            siZhuTianGan.setTextColor(ContextCompat.getColor(context, AlmanacHelper.getWuxingColor(item.tianGan)))
            siZhuDZ.setTextColor(ContextCompat.getColor(context, AlmanacHelper.getWuxingColor(item.diZhi)))
            siZhuZangGan.setTextColor(ContextCompat.getColor(context, AlmanacHelper.getWuxingColor(item.zangGan)))
        }
    }



    fun setSmallText(textView: TextView) {
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_main_theme))
        textView.textSize = 14f
    }
}

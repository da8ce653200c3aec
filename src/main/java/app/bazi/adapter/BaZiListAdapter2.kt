/*
 * Binds each BaZiListOnSiZhuModel row into the item_bazilist_2 layout, filling nine text views
 * from the model's fields. A row marked as a title gets one grey title style on every cell. Any
 * other row gets five-element colours on its stem and branch and a spannable hidden-stem column
 * built from getZangGanList and getFuXingList. The four extra rows below are shown only when the
 * row's title is 大运. The height of the hidden-stem cell comes from scale, which is read at bind
 * time, so a new scale affects only rows bound after it is set.
 */
package app.bazi.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.widget.TextView
import app.feedback.AlmanacHelper
import app.main.DensityUtils
import com.galtarix.siue.util.FuncSwitchUtils
import com.galtarix.siue.R
import com.galtarix.siue.entity.BaZiListOnSiZhuModel
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import common.core.res.ResUtils

class BaZiListAdapter2(): SelectableAdapter<BaZiListOnSiZhuModel, BaseViewHolder>
    (R.layout.item_bazilist_2) {

    fun setSelectedIndex(selectedIndex: Int) {
    }


    /**
     * item布局修改
     */
    var scale:Int = 1

    override fun convert(holder: BaseViewHolder, item: BaZiListOnSiZhuModel) {
        // Exact text match on the title decides whether the flow-year, void, nayin and xun rows
        // are visible for this item.
        val isDaYun = TextUtils.equals("大运", item.title)

        holder.setVisible(R.id.llLiuNian, isDaYun)
        holder.setVisible(R.id.llKunWang, isDaYun)
        holder.setVisible(R.id.llNaYin, isDaYun)
        holder.setVisible(R.id.llXun, isDaYun)

        val tvTitle = holder.getView<TextView>(R.id.tvTitle)
        val tvTianGan = holder.getView<TextView>(R.id.tvTianGan)
        val tvZhuXing = holder.getView<TextView>(R.id.tvZhuXing)
        val tvDiZhi = holder.getView<TextView>(R.id.tvDiZhi)
        val tvZangGan = holder.getView<TextView>(R.id.tvZangGan)
        val tvLiuNian = holder.getView<TextView>(R.id.tvLiuNian)
        val tvKunWang = holder.getView<TextView>(R.id.tvKunWang)
        val tvNaYin = holder.getView<TextView>(R.id.tvNaYin)
        val tvXun = holder.getView<TextView>(R.id.tvXun)

        tvTitle.text = item.title
        tvTianGan.text = item.tianGan
        tvZhuXing.text = item.zhuXin
        tvDiZhi.text = item.diZhi
        tvZangGan.text = item.zangGan
        tvLiuNian.text = item.xinYun
        tvKunWang.text = item.kongWang
        tvNaYin.text = item.naYin
        tvXun.text = item.xun
        //藏干的高度随scale变化
        tvZangGan.height =if(scale >1){
            (DensityUtils.dpToPx(appContext, 8f) + scale *DensityUtils.dpToPx(appContext, 12f)) + (scale * DensityUtils.dpToPx(
                appContext,
                7f
            ))
        }else{
            DensityUtils.dpToPx(appContext, 8f)
        }

        if (item.isTitle) {
            arrayOf(
                tvTitle, tvTianGan, tvZhuXing,
                tvDiZhi, tvZangGan, tvLiuNian,
                tvKunWang, tvNaYin, tvXun
            ).forEach { applyTitleStyle(it) }
        } else {
            // The two lists are paired by index: hidden stem i is followed by auxiliary star i
            // when that star exists.
            val zangGanList = item.getZangGanList()
            val fuXingList = item.getFuXingList()
            val fuxinCount = fuXingList.size
            val zangganCount = zangGanList.size

            val spanUtils = SpanUtils()
            zangGanList.forEachIndexed { index, str ->
                val txt = str.substring(0, 1)
                spanUtils.append(txt)

                val color = ResUtils.getColor(
                    appContext,
                    AlmanacHelper.getWuxingColor(txt)
                )
                spanUtils.setForegroundColor(color)

                // Extra stems beyond the auxiliary star list are shown alone, without star text.
                if (index < fuxinCount) {
                    spanUtils.append(fuXingList.get(index))
                    // The star text is shrunk to 8 (dp, since the flag is true) and greyed so it
                    // reads as a note beside the stem.
                    spanUtils.setFontSize(8, true)

                    spanUtils.setForegroundColor(
                        ResUtils.getColor(
                            appContext,
                            R.color.color_999
                        )
                    )
                }
                // A lone stem still gets a trailing line break, so a one-entry cell keeps a
                // two-line layout.
                if (zangganCount == 1) {
                    spanUtils.appendLine()
                }
                // Between entries a break is added, but not after the last one; with two stems and
                // one star the text is "A star, newline, B".
                if (index < zangganCount - 1) {
                    spanUtils.appendLine()
                }
            }
            tvZangGan.text = spanUtils.create()

            tvTianGan.setTextColor(
                ResUtils.getColor(
                    appContext,
                    AlmanacHelper.getWuxingColor(item.tianGan)
                )
            )
            tvDiZhi.setTextColor(
                ResUtils.getColor(
                    appContext,
                    AlmanacHelper.getWuxingColor(item.diZhi)
                )
            )
            tvZangGan.setTextColor(AlmanacHelper.getWuxingColor(item.zangGan))
            //设置流年下划线
            if (FuncSwitchUtils.isShowFunc()) {
                // The underline and antialias flags are ORed onto the existing flags, and only
                // when the feature switch reports true.
                tvLiuNian.paintFlags =
                    tvLiuNian.paintFlags or (Paint.ANTI_ALIAS_FLAG or Paint.UNDERLINE_TEXT_FLAG)
            }
        }
    }

    /**
     * Applied to all nine cells of a title row so the header reads in one colour at 14sp.
     */
    fun applyTitleStyle(textView: TextView) {
        textView.setTextColor(ResUtils.getColor(appContext, R.color.color_title))
        textView.textSize = 14f
    }
}

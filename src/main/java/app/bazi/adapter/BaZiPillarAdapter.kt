/*
 * Binds one pillar column of a BaZi chart per list row, filling title, stem, main star, branch,
 * hidden-stem, side-star, xinYun, kongWang, naYin and shenSha cells. convert first copies the
 * model's plain strings into every cell. It then sizes the hidden-stem, side-star and shenSha
 * cells from line counts shared across the whole adapter, so these cells can share one height.
 * Title rows only get the grey 14sp style from applyTitleStyle. Other rows get five-phase icons
 * and colours from AlmanacHelper, rebuilt multi-line span text, and clickable shenSha names that
 * open ShenShaParaphraseDialog.
 */
package app.bazi.adapter

import common.core.res.ResUtils

import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.feedback.AlmanacHelper
import app.main.DensityUtils
import com.galtarix.siue.R
import com.galtarix.siue.dialog.ShenShaParaphraseDialog
import com.galtarix.siue.entity.BaZiListOnSiZhuModel
import com.galtarix.siue.util.FuncSwitchUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BaZiPillarAdapter : SelectableAdapter<BaZiListOnSiZhuModel, BaseViewHolder>(R.layout.rv_item_bazi_info_siheding) {

    /**
     * Line count used for the hidden-stem and side-star cell height; one value is shared by every
     * row and read only inside convert, so a new value shows only on rows bound after it changes.
     */
    var titleLineCount = 1
    /**
     * Same role as titleLineCount but for the shenSha cell; values of 1 or less fall back to the
     * fixed single-line height.
     */
    var contentLineCount = 1
    override fun convert(holder: BaseViewHolder, item: BaZiListOnSiZhuModel) {
        val item_item_bazi_info_siheding_title_tv : TextView = holder.getView<TextView>(R.id.item_item_bazi_info_siheding_title_tv)
        val item_item_bazi_info_siheding_tiangan_tv : TextView = holder.getView<TextView>(R.id.item_item_bazi_info_siheding_tiangan_tv)
        val item_item_bazi_info_siheding_tiangan_iv : ImageView = holder.getView<ImageView>(R.id.item_item_bazi_info_siheding_tiangan_iv)

        val item_item_bazi_info_siheding_zhuxin_tv : TextView = holder.getView<TextView>(R.id.item_item_bazi_info_siheding_zhuxin_tv)

        val item_item_bazi_info_siheding_dizhi_tv : TextView = holder.getView<TextView>(R.id.item_item_bazi_info_siheding_dizhi_tv)
        val item_item_bazi_info_siheding_dizhi_iv : ImageView = holder.getView<ImageView>(R.id.item_item_bazi_info_siheding_dizhi_iv)
        val item_item_bazi_info_siheding_zangggan_tv : TextView = holder.getView<TextView>(R.id.item_item_bazi_info_siheding_zangggan_tv)
        val item_item_bazi_info_siheding_fuxin_tv : TextView = holder.getView<TextView>(R.id.item_item_bazi_info_siheding_fuxin_tv)
        val item_item_bazi_info_siheding_xinyun_tv : TextView = holder.getView<TextView>(R.id.item_item_bazi_info_siheding_xinyun_tv)
        val item_item_bazi_info_siheding_kongwang_tv : TextView = holder.getView<TextView>(R.id.item_item_bazi_info_siheding_kongwang_tv)
        val item_item_bazi_info_siheding_nayin_tv : TextView = holder.getView<TextView>(R.id.item_item_bazi_info_siheding_nayin_tv)
        val item_item_bazi_info_siheding_shensha_tv : TextView = holder.getView<TextView>(R.id.item_item_bazi_info_siheding_shensha_tv)



        item_item_bazi_info_siheding_title_tv.text = item.title
        item_item_bazi_info_siheding_tiangan_tv.text = item.tianGan
        item_item_bazi_info_siheding_zhuxin_tv.text = item.zhuXin
        item_item_bazi_info_siheding_dizhi_tv.text = item.diZhi
        item_item_bazi_info_siheding_xinyun_tv.text = item.xinYun
        item_item_bazi_info_siheding_kongwang_tv.text = item.kongWang
        item_item_bazi_info_siheding_nayin_tv.text = item.naYin

        item_item_bazi_info_siheding_fuxin_tv.text = item.fuXin
        item_item_bazi_info_siheding_zangggan_tv.text = item.zangGan
        item_item_bazi_info_siheding_shensha_tv.text = item.shenSha

        // When this switch is off, the shenSha cell is removed from layout with GONE, not just
        // hidden; its height and text are still set below.
        val visible = FuncSwitchUtils.isHavePaiPanReportDetail()
        item_item_bazi_info_siheding_shensha_tv.visibility = if (visible) View.VISIBLE else View.GONE

        // Each dp term is converted to pixels separately, so rounding happens per term;
        // titleLineCount 2 gives 8 + 2×14 + 2×8 = 52dp, while 1 or less, including 0 or negative,
        // gives the fixed 28dp.
        val dimen : Int = if(titleLineCount > 1){ //多行
            DensityUtils.dpToPx(context, 8f) + titleLineCount * DensityUtils.dpToPx(context, 14f) + titleLineCount * DensityUtils.dpToPx(context, 8f)
        }else{
            DensityUtils.dpToPx(context, 28f)
        }
        //更改高度 - 副星，藏干
        item_item_bazi_info_siheding_zangggan_tv.height = dimen
        item_item_bazi_info_siheding_fuxin_tv.height = dimen

        //更改神煞的高度
        if(contentLineCount > 1){ //多行
            // contentLineCount 3 gives 8 + 3×14 + 3×8 = 74dp; the single-line case uses 38dp
            // rather than the 28dp of the other two cells.
            val height: Int = DensityUtils.dpToPx(context, 8f) + contentLineCount * DensityUtils.dpToPx(context, 14f) + contentLineCount * DensityUtils.dpToPx(context, 8f)
            item_item_bazi_info_siheding_shensha_tv.height = height
        }else{
            item_item_bazi_info_siheding_shensha_tv.height = DensityUtils.dpToPx(context, 38f)
        }


        //以下为设置颜色
        if(item.isTitle){
            // Header rows keep the raw strings set above and skip icons, spans and five-phase
            // colours.
            applyTitleStyle(item_item_bazi_info_siheding_title_tv)
            applyTitleStyle(item_item_bazi_info_siheding_tiangan_tv)
            applyTitleStyle(item_item_bazi_info_siheding_zhuxin_tv)
            applyTitleStyle(item_item_bazi_info_siheding_dizhi_tv)
            applyTitleStyle(item_item_bazi_info_siheding_zangggan_tv)
            applyTitleStyle(item_item_bazi_info_siheding_xinyun_tv)
            applyTitleStyle(item_item_bazi_info_siheding_kongwang_tv)
            applyTitleStyle(item_item_bazi_info_siheding_nayin_tv)
            applyTitleStyle(item_item_bazi_info_siheding_fuxin_tv)
            applyTitleStyle(item_item_bazi_info_siheding_shensha_tv)
        }else{
            // The icon lookups take the whole stem and branch strings, not just their first
            // character as the hidden-stem loop does.
            item_item_bazi_info_siheding_tiangan_iv.setImageResource(
                AlmanacHelper.getWuxingIconRes(item.tianGan))
            item_item_bazi_info_siheding_dizhi_iv.setImageResource(
                AlmanacHelper.getWuxingIconRes(item.diZhi))
            //藏干：本气-中气-余气
            var zangGanList = item.getZangGanList()
            val size = zangGanList.size
            val zangGanBuilder = SpanUtils()
            var i = 0
            for(zhongGanStr in zangGanList){
                // Only the first character of each entry is shown and coloured, so every entry
                // must be non-empty or substring throws; setForegroundColor applies to the piece
                // just appended.
                val hanZi = zhongGanStr.substring(0, 1)
                zangGanBuilder.append(hanZi)
                zangGanBuilder.setForegroundColor(ResUtils.getColor(context,AlmanacHelper.getWuxingColor(hanZi)))
                // Line breaks come from two checks. With one entry this branch adds a trailing
                // break. With two or more, the index test below adds a break after every entry but
                // the last. So [A] gives A plus a newline, [A, B] gives A, newline, B, and an
                // empty list gives empty text.
                if(size == 1){ //只有一项时也追加分隔
                    zangGanBuilder.appendLine()
                }
                if(i++ < size - 1){
                    zangGanBuilder.appendLine()
                }
            }
            item_item_bazi_info_siheding_zangggan_tv.text = zangGanBuilder.create()

            //副星
            val fuXingList = item.getFuXingList()
            val fuXingBuilder = SpanUtils()
            val fuXingSize = fuXingList.size
            var i1 = 0
            for(si in fuXingList){
                // Side stars follow the same line-break rule as the hidden stems but keep the
                // whole string in the default colour.
                fuXingBuilder.append(si)
                if(fuXingSize == 1){ //只有一项时也追加分隔
                    fuXingBuilder.appendLine()
                }
                if(i1++ < fuXingSize - 1){
                    fuXingBuilder.appendLine()
                }
            }
            item_item_bazi_info_siheding_fuxin_tv.text = fuXingBuilder.create()


            //神煞
            val shenShaSpanBuilder = SpanUtils()
            val shenShaVoList = item.shenShaVoList
            // This holds the last index, so breaks go between entries with none after the last;
            // unlike the loops above, a single entry gets no trailing break.
            val shenShaVoSize = shenShaVoList.size - 1
            var i2 = 0
            for(shenShaItem in shenShaVoList) {
                shenShaSpanBuilder.append(shenShaItem.shenShaName)
                // Each name gets its own span that captures that entry, so a tap opens the dialog
                // with the matching name and paraphrase.
                shenShaSpanBuilder.setClickSpan(object : ClickableSpan(){
                    override fun onClick(widget: View) {
                        ShenShaParaphraseDialog(context, shenShaItem.shenShaName, shenShaItem.shenShaParaphrase).show()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Setting only the colour, without calling super, leaves off
                        // ClickableSpan's default underline and link colour.
                        ds.color = ResUtils.getColor(context,R.color.giveMePointColor)
                    }
                })
                if(i2++ < shenShaVoSize){
                    shenShaSpanBuilder.appendLine()
                }
            }
            item_item_bazi_info_siheding_shensha_tv.text = shenShaSpanBuilder.create()
            // Without LinkMovementMethod the TextView does not pass taps to the click spans; the
            // transparent highlight removes the press background.
            item_item_bazi_info_siheding_shensha_tv.movementMethod = LinkMovementMethod.getInstance()
            item_item_bazi_info_siheding_shensha_tv.highlightColor = Color.TRANSPARENT


            //天干地支的颜色
            val tianGanColor = ResUtils.getColor(context,AlmanacHelper.getWuxingColor(item.tianGan))
            item_item_bazi_info_siheding_tiangan_tv.setTextColor(tianGanColor)
            val diZhiColor = ResUtils.getColor(context,AlmanacHelper.getWuxingColor(item.diZhi))
            item_item_bazi_info_siheding_dizhi_tv.setTextColor(diZhiColor)
            //藏干整体文字颜色
            val zangGan = AlmanacHelper.getWuxingColor(item.zangGan)
            item_item_bazi_info_siheding_zangggan_tv.setTextColor(zangGan)

            // The underline is only ever added, never cleared, so a recycled view bound for a
            // switched-off state keeps any flag set earlier.
            if(FuncSwitchUtils.isShowFunc()){
                val flags: Int = item_item_bazi_info_siheding_xinyun_tv.paintFlags or 1 or Paint.UNDERLINE_TEXT_FLAG
                item_item_bazi_info_siheding_xinyun_tv.paintFlags = flags //下划线
            }
        }


    }

    /**
     * Despite the parameter name, this is applied to every cell of a header row, giving grey text
     * at 14sp.
     */
    fun applyTitleStyle(item_item_bazi_info_siheding_title_tv: TextView) {
        item_item_bazi_info_siheding_title_tv.setTextColor(ResUtils.getColor(context, R.color.black6))
        item_item_bazi_info_siheding_title_tv.textSize = 14f
    }


}

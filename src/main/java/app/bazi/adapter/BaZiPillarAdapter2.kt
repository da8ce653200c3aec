/*
 * Binds one pillar per row. It sets the title, stem and branch text, colours the stem and the
 * branch by the five-element colour that AlmanacHelper gives each character, and fills the
 * god-name view with the palace label that getRelationName picks from the title.
 */
package app.bazi.adapter

import common.core.res.ResUtils

import android.widget.TextView

import com.galtarix.siue.R
import com.galtarix.siue.entity.BaZiListOnSiZhuModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.feedback.AlmanacHelper

class BaZiPillarAdapter2 : SelectableAdapter<BaZiListOnSiZhuModel, BaseViewHolder>(R.layout.item_bazi_pillar2) {
    override fun convert(holder: BaseViewHolder, item: BaZiListOnSiZhuModel) {
        val mTvTitle = holder.getView<TextView>(R.id.tvTitle2)
        val mTvTianGan = holder.getView<TextView>(R.id.tvTianGan)
        val mTvDiZhi = holder.getView<TextView>(R.id.tvDiZhi)
        val mTvGodName = holder.getView<TextView>(R.id.tvGodName)
        mTvTitle.text = item.title
        mTvTianGan.text = item.tianGan
        mTvDiZhi.text = item.diZhi
        mTvTianGan.setTextColor(ResUtils.getColor(context, AlmanacHelper.getWuxingColor(item.tianGan)))
        mTvDiZhi.setTextColor(ResUtils.getColor(context, AlmanacHelper.getWuxingColor(item.diZhi)))
        mTvGodName.text = getRelationName(item.title)
    }

    /**
     * Maps a pillar title to its palace name. The month pillar returns three palaces joined by
     * newlines, so that label shows three lines. Any other title falls through to an empty string.
     */
    fun getRelationName(title: String): String {
        //柱名对应的宫位
        when (title) {
            "年柱" -> return "祖辈宫"
            "月柱" -> return "事业宫\n父母宫\n兄弟宫"
            "日柱" -> return "夫妻宫"
            "时柱" -> return "子女宫"
        }
        return ""
    }
}

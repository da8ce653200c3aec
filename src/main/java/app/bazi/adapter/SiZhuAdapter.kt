/*
 * Binds each SCSiZhuModel pillar into item_sizhu2, setting the title, stem, main star, branch and
 * auxiliary star. The stem and branch are coloured by their five-element colour. The heights of
 * the clash row and the pillar-star row grow with scale and subScale, which are read at bind time,
 * so they must be set before the rows are bound to take effect.
 */
package app.bazi.adapter

import android.widget.LinearLayout
import app.feedback.AlmanacHelper
import app.main.DensityUtils
import com.galtarix.siue.R
import com.galtarix.siue.entity.SCSiZhuModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import common.core.res.ResUtils

class SiZhuAdapter : SelectableAdapter<SCSiZhuModel, BaseViewHolder>(R.layout.item_sizhu2) {

    /**
     * Height multiplier for layoutHeChongHai; 1 or less keeps the 24dp default.
     */
    var scale = 1
    /**
     * Height multiplier for layoutSiZhuStar, used separately so the two rows can grow by different
     * amounts.
     */
    var subScale = 1
    override fun convert(holder: BaseViewHolder, item: SCSiZhuModel) {
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvTianGan, item.tianGan)
        holder.setTextColor(
            R.id.tvTianGan,
            ResUtils.getColor(
                context,
                AlmanacHelper.getWuxingColor(item.tianGan)
            )
        )

        holder.setText(R.id.tvZhuXing, item.zhuXin)

        holder.setText(R.id.tvDiZhi, item.diZhi)
        holder.setTextColor(
            R.id.tvDiZhi,
            ResUtils.getColor(
                context,
                AlmanacHelper.getWuxingColor(item.diZhi)
            )
        )
        holder.setText(R.id.tvFuXing, item.fuXin)

        val layoutHeChongHai = holder.getView<LinearLayout>(R.id.layoutHeChongHai)
        val layoutSiZhuStar = holder.getView<LinearLayout>(R.id.layoutSiZhuStar)
        //设置高度 添加可变的高度
        val layoutHeight = if (scale > 1) (scale * DensityUtils.dpToPx(context, 16f) + scale * DensityUtils.dpToPx(
            context,
            1f
        )) else DensityUtils.dpToPx(context, 24f)
        // The existing layout params are changed in place rather than replaced.
        layoutHeChongHai.layoutParams.height = layoutHeight

        // Same formula as above but driven by subScale; for example subScale 4 gives about 68dp.
        val layoutHeight2 = if (subScale > 1)
            (subScale * DensityUtils.dpToPx(context, 16f) + subScale * DensityUtils.dpToPx(
                context,
                1f
            ))
        else
            DensityUtils.dpToPx(context, 24f)

        layoutSiZhuStar.layoutParams.height = layoutHeight2
    }
}

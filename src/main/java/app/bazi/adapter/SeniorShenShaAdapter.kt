/*
 * Binds each row by putting item.tianGanDiZhi in the name view and turning each entry of
 * shenShaVoList into an inflated chip inside a FlexboxLayout. Tapping a chip opens
 * ShenShaParaphraseDialog with that chip's name and paraphrase, with repeat taps throttled.
 */
package app.bazi.adapter

import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.TextView
import com.galtarix.siue.R
import com.galtarix.siue.dialog.ShenShaParaphraseDialog
import com.galtarix.siue.entity.SeniorShenShaChildModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime

class SeniorShenShaAdapter : SelectableAdapter<SeniorShenShaChildModel, BaseViewHolder>(R.layout.sc_item_hign_shensha) {

    override fun convert(holder: BaseViewHolder, item: SeniorShenShaChildModel) {
        holder.setText(R.id.tv_shensha_name, item.tianGanDiZhi)

        val flexLayout = holder.getView<FlexboxLayout>(R.id.flex_layout)
        // Removes chips from an earlier bind so that a recycled row doesn't pile them up.
        flexLayout.removeAllViews()

        item.shenShaVoList.forEach {
            val inflate = LayoutInflater.from(context).inflate(R.layout.sc_item_shensha, null, false)
            val shensha = inflate.findViewById<TextView>(R.id.tv_shensha)!!
            shensha.text = it.shenShaName

            shensha.setOnClickListener { _ ->

                // 400ms 内的重复点击忽略
                val currentTimeMillis = System.currentTimeMillis()
                // A tap counts only if more than 400 ms have passed since the last accepted tap.
                // For taps at 1000 ms and then 1300 ms, the second is dropped (a gap of 300 ms); a
                // tap at 1500 ms opens the dialog (a gap of 500 ms). Dropped taps don't update the
                // stored time, and a Checkable view skips the check.
                if (currentTimeMillis - shensha.getLastClickTime() > 400L || shensha is Checkable) {
                    shensha.setLastClickTime(currentTimeMillis)

                    val tvDial = shensha as TextView
                    val tyShenShaDialog = ShenShaParaphraseDialog(context, it.shenShaName, it.shenShaParaphrase)
                    tyShenShaDialog.show()
                }
            }

            flexLayout.addView(inflate)
        }
    }

}

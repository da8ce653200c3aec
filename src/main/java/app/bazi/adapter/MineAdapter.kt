/*
 * Binds settings-style rows: every row gets its left icon and title, then an optional description
 * and right icon, plus a preference-backed switch for type 1 rows or a count badge for type 3
 * rows, whose number is set through updateSelectedPosition.
 */
package app.bazi.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.feedback.SharedPrefsStore
import com.galtarix.siue.R
import com.galtarix.siue.entity.MineModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MineAdapter(data: MutableList<MineModel>) :
    BaseQuickAdapter<MineModel, BaseViewHolder>(R.layout.item_mine, data) {

    private var selectedPosition = 0
    /**
     * Created on the first bind of a switch row and then reused for every later bind.
     */
    private var prefs: SharedPrefsStore? = null

    fun updateSelectedPosition(currentPosition: Int) {
        // An unchanged value returns early, so no redraw is requested.
        if (selectedPosition == currentPosition) return
        selectedPosition = currentPosition
        // redraw the row at position 3, which shows this count
        notifyItemChanged(3)
    }

    override fun convert(helper: BaseViewHolder, item: MineModel) {
        helper.setImageResource(R.id.iv_icon_left, item.imageResLeft)
        helper.setText(R.id.tv_title, item.title)

        val switchSwitch = helper.getView<SwitchCompat>(R.id.switch_switch)
        val tvCircular = helper.getView<TextView>(R.id.tv_circular)
        val tvDesc = helper.getView<TextView>(R.id.tv_desc)
        val imgRight = helper.getView<ImageView>(R.id.iv_icon_right)

        // Rows are recycled, so the optional views are hidden first and only turned back on by the
        // branches below.
        switchSwitch.visibility = View.GONE
        tvCircular.visibility = View.GONE
        if (TextUtils.isEmpty(item.desc)) {
            tvDesc.visibility = View.GONE
        } else {
            tvDesc.visibility = View.VISIBLE
            tvDesc.text = item.desc
        }
        // -1 marks a row with no right icon.
        if (item.imageResRight == -1) {
            imgRight.visibility = View.GONE
        } else {
            imgRight.visibility = View.VISIBLE
            imgRight.setImageResource(item.imageResRight)
        }

        when (item.type) {
            // row with a switch
            1 -> {
                if (prefs == null) {
                    prefs = SharedPrefsStore(context, "sp_name_constant")
                }
                switchSwitch.visibility = View.VISIBLE
                // Detaching the old listener first keeps a recycled row's listener from writing a
                // preference when isChecked is restored below.
                switchSwitch.setOnCheckedChangeListener(null)
                // mineId 2 uses the calendar-month key; any other type 1 row uses the zi-shi key,
                // and both default to false.
                switchSwitch.isChecked = if (item.mineId == 2) {
                    prefs?.getBoolean("key_switch_calender_month", false) ?: false
                } else {
                    prefs?.getBoolean("key_switch_zi_shi", false) ?: false
                }

                switchSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                    val key = if (item.mineId == 2) {
                        "key_switch_calender_month"
                    } else {
                        "key_switch_zi_shi"
                    }
                    prefs?.putBoolean(key, isChecked)
                }
            }
            // row with a count badge
            3 -> {
                tvCircular.visibility = View.VISIBLE

                if (selectedPosition > 0) {
                    tvCircular.visibility = View.VISIBLE
                    // The label is capped: 120 shows "99+", 7 shows "7"; zero or less hides the
                    // badge.
                    tvCircular.text = if (selectedPosition > 99) "99+" else "$selectedPosition"
                } else {
                    tvCircular.visibility = View.GONE
                }
            }
        }
    }
}

/*
 * Shows a dialog at three quarters of the screen width with a four-column grid of benefit icons,
 * and reports the user's choice through VipTipListener. onCreate inflates the layout, sizes the
 * window and turns off both ways of cancelling. Only then does it wire the grid and the two
 * buttons. The icon list is rebuilt on each creation from the user's VIP state and two feature
 * switches. Each button calls the listener, if there is one, and then dismisses the dialog.
 */
package com.galtarix.siue.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.Display
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.bazi.adapter.IconAdapter

import com.galtarix.siue.App
import app.account.user.session.UserManager
import com.galtarix.siue.R
import com.galtarix.siue.entity.GridSpaceItemDecoration
import com.galtarix.siue.util.FuncSwitchUtils

class BuyExitTipsDialog(context: Context, private var mListener: VipTipListener?) :
    Dialog(context, R.style.Dialog_No_Border) {

    /**
     * doBuy has an empty default body, so an implementer must supply only doClose.
     */
    interface VipTipListener {
        fun doClose()
        fun doBuy() {}
    }

    companion object {
        fun showVipDialog(context: Context, listener: VipTipListener?) {
            val dialog = BuyExitTipsDialog(context, listener)
            dialog.show()
        }
    }

    /**
     * Must run after setContentView, because every findViewById here looks up views in the
     * inflated layout.
     */
    private fun initEvent() {
        initVipContentAdapter()
        // The listener is called before dismiss. With a null listener the tap only closes the
        // dialog.
        findViewById<ImageView>(R.id.ivBuy).setOnClickListener {
            mListener?.doBuy()
            dismiss()
        }
        findViewById<TextView>(R.id.tvClose).setOnClickListener {
            mListener?.doClose()
            dismiss()
        }
    }

    private fun initVipContentAdapter() {
        val adapter = IconAdapter()
        val layoutManager = GridLayoutManager(context, 4)
        findViewById<RecyclerView>(R.id.rvVipContent).addItemDecoration(GridSpaceItemDecoration(4, 12, 5))
        findViewById<RecyclerView>(R.id.rvVipContent).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvVipContent).adapter = adapter
        // Insertion order is display order. Three base icons come first, then three icons only for
        // VIP users, then the switch-dependent icons, and vip_ai last. A non-VIP user with both
        // switches off gets 4 icons, one full row. A VIP user with both on gets 9 icons, in rows
        // of 4, 4 and 1.
        val data = arrayListOf<Int>()
        data.add(R.mipmap.vip_base_divine)
        data.addAll(
            arrayListOf(
                R.mipmap.vip_complete_bazi,
                R.mipmap.vip_yun_shi,
            )
        )
        if (UserManager.getInstance().isVip()) {
            data.add(R.mipmap.buy_4)
            data.add(R.mipmap.buy_9)
            data.add(R.mipmap.buy_pan)
        }
        if (FuncSwitchUtils.isHaveHePan()) {
            data.add(R.mipmap.vip_love)
        }
        if (FuncSwitchUtils.isHavePaiPanReport()) {
            data.add(R.mipmap.vip_zy)
        }
        data.add(R.mipmap.vip_ai)
        adapter.setList(data)
    }

    /**
     * Sets only the width, to 75% of the display width, so a 1080 px display gives (1080 *
     * 0.75).toInt() = 810. The other window attributes are written back unchanged.
     */
    private fun setWidth() {
        val defaultDisplay: Display? = window?.windowManager?.defaultDisplay
        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        val size = Point()
        defaultDisplay?.getSize(size)
        layoutParams?.width = (size.x * 0.75).toInt()
        window?.attributes = layoutParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_buy_exit_tips)
        setWidth()
        // Both flags are false, so back presses and taps outside do not close the dialog; the two
        // buttons do.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initEvent()
    }
}

/*
 * Shows a non-cancelable exit prompt: a grid of image tiles, a buy button and a close button, with
 * each button's choice reported to an optional listener. onCreate sets the layout, sets the window
 * to 75% of the display width and blocks outside-touch and back-key cancellation. It then wires
 * the grid and both buttons. The grid always starts with three fixed tiles and ends with
 * icon_exit_content_last. Between them come extra tiles that depend on App.instance.isVip(),
 * VipUtils.isSubscribed() and VipUtils.isLifetime().
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtarix.siue.R
import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.adapter.VipContentAdapter
import com.zentevik.bz.shot.entity.GridSpaceItemDecoration
import com.zentevik.bz.shot.util.VipUtils

class BuyExitTipsDialog(context: Context, private var mListener: VipTipListener?) :
    Dialog(context, R.style.CustomDialog) {
    companion object {
        fun showVipDialog(context: Context, listener: VipTipListener?) {
            BuyExitTipsDialog(context, listener).show()
        }
    }

    interface VipTipListener {
        fun doClose()
        /**
         * The empty default body lets implementers override only doClose.
         */
        fun doBuy() {}
    }

    private fun initEvent() {
        initVipContentAdapter()
        findViewById<ImageView>(com.zentevik.bz.shot.R.id.ivBuy).setOnClickListener {
            mListener?.doBuy()
            // The listener runs before dismiss, and a null listener still lets the dialog close.
            dismiss()
        }
        findViewById<TextView>(com.zentevik.bz.shot.R.id.tvClose).setOnClickListener {
            mListener?.doClose()
            dismiss()
        }
    }

    private fun initVipContentAdapter() {
        val vipAdapter = VipContentAdapter()
        val layoutManager = GridLayoutManager(context, 4)
        findViewById<RecyclerView>(com.zentevik.bz.shot.R.id.rvVipContent).apply {
            // The first argument, 4, matches the span count given to the GridLayoutManager above.
            addItemDecoration(GridSpaceItemDecoration(4, 12, 5))
            this.layoutManager = layoutManager
            adapter = vipAdapter
        }

        // Example: a VIP user who is subscribed but not lifetime gets 3 fixed + 3 VIP + 1
        // subscription + 1 last = 8 tiles, which fill two full rows of four.
        val content = arrayListOf(R.mipmap.icon_exit_content3)
        content.addAll(
            arrayListOf(
                R.mipmap.icon_exit_content6,
                R.mipmap.icon_exit_content8
            )
        )
        // The three status checks are independent, so all true adds five tiles and all false adds
        // none.
        if (App.instance.isVip()) {
            content.add(R.mipmap.icon_exit_content10)
            content.add(R.mipmap.icon_exit_content4)
            content.add(R.mipmap.icon_exit_content9)
        }
        if (VipUtils.isSubscribed()) {
            content.add(R.mipmap.icon_exit_content11)
        }
        if (VipUtils.isLifetime()) {
            content.add(R.mipmap.icon_exit_content12)
        }
        content.add(R.mipmap.icon_exit_content_last)
        vipAdapter.e0(content)
    }

    private fun setWidth() {
        val defaultDisplay = window?.windowManager?.defaultDisplay
        val layoutParams = window?.attributes
        val point = Point()
        // Example: on a display 1080 px wide, the width becomes (1080 * 0.75).toInt() = 810 px.
        defaultDisplay?.getSize(point)

        //设置宽度
        layoutParams?.width = (point.x * 0.75).toInt()
        // The attributes must be assigned back for the new width to take effect; with a null
        // window nothing changes.
        window?.attributes = layoutParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_buy_exit_tips)
        setWidth()
        setCanceledOnTouchOutside(false)
        // With both cancel paths blocked, this class closes the dialog only through the two button
        // handlers.
        setCancelable(false)
        // initEvent looks up views from the layout, so it must run after setContentView.
        initEvent()
    }
}

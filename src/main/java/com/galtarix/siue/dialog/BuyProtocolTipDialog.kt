/*
 * Asks the user to confirm the purchase agreement before buying, in a dialog that cannot be
 * cancelled and is three quarters of the screen wide. onCreate inflates the layout, sizes the
 * window and blocks cancelling, then builds the agreement text and wires the buttons. The
 * agreement title in the text is a tappable link that opens PrivacyActivity with argument 2.
 * Confirming calls TipListener.doBuy and then dismisses. Cancelling only dismisses and never tells
 * the listener.
 */
package com.galtarix.siue.dialog

import common.core.res.ResUtils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.galtarix.siue.R
import com.galtarix.siue.activity.PrivacyActivity
import com.blankj.utilcode.util.SpanUtils

class BuyProtocolTipDialog(context: Context, private var mListener: TipListener?) :
    Dialog(context, R.style.Dialog_No_Border) {

    interface TipListener {
        fun doBuy()
    }

    companion object {
        fun showDialog(context: Context, listener: TipListener?) {
            val dialog = BuyProtocolTipDialog(context, listener)
            dialog.show()
        }
    }

    private fun initEvent() {
        setProtocolStyle()
        // Closes without any listener call, so the caller hears nothing when the user declines.
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvOpenVip).setOnClickListener {
            mListener?.doBuy()
            dismiss()
        }
    }

    /**
     * SpanUtils applies setForegroundColor and setClickSpan to the segment appended just before
     * them. Only the bracketed agreement title is coloured and clickable, not the lead-in text.
     */
    private fun setProtocolStyle() {
        val spannable = SpanUtils()
        spannable.append("我已阅读并同意")
        spannable.append("《购买协议》").setForegroundColor(
            ResUtils.getColor(context, R.color.color_protocol)
        ).setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PrivacyActivity.start(context, 2)
            }

            // Replaces the default link paint so the title keeps the protocol colour and an
            // underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ResUtils.getColor(context, R.color.color_protocol)
                ds.isUnderlineText = true
            }
        })
        findViewById<TextView>(R.id.tvContent).text = spannable.create()
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, and onClick
        // would never run.
        findViewById<TextView>(R.id.tvContent).movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight stops the span from flashing a background colour while it is
        // pressed.
        findViewById<TextView>(R.id.tvContent).highlightColor = Color.TRANSPARENT
    }

    private fun setWidth() {
        val defaultDisplay: Display? = window?.windowManager?.defaultDisplay
        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        val size = Point()
        defaultDisplay?.getSize(size)
        // For example, a 720 px wide display gives a 540 px dialog.
        layoutParams?.width = (size.x * 0.75).toInt()
        window?.attributes = layoutParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_buy_protocol_tips)
        setWidth()
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initEvent()
    }
}

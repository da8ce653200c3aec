/*
 * Shows a non-cancelable confirmation dialog whose body text contains a tappable agreement link.
 * Confirming calls TipListener.doBuy and then dismisses; cancelling only dismisses. onCreate sets
 * the layout, sets the width to 75% of the display and blocks outside-touch and back-key
 * cancellation. initEvent then builds the styled text and wires both buttons. Tapping the link
 * opens PrivacyActivity while the dialog stays open.
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galtarix.siue.R
import com.zentevik.bz.shot.activity.PrivacyActivity
import com.zentevik.bz.shot.util.SpanUtils

class BuyProtocolTipDialog(context: Context, private var mListener: TipListener?) :
    Dialog(context, R.style.CustomDialog) {
    companion object {
        fun showDialog(context: Context, listener: TipListener?) {
            BuyProtocolTipDialog(context, listener).show()
        }
    }

    interface TipListener {
        fun doBuy()
    }

    private fun initEvent() {
        setProtocolStyle()
        findViewById<TextView>(com.zentevik.bz.shot.R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(com.zentevik.bz.shot.R.id.tvOpenVip).setOnClickListener {
            mListener?.doBuy()
            dismiss()
        }

    }

    private fun setProtocolStyle() {
        // The color and click-span calls come after the second append, so only that bracketed
        // segment is orange and tappable, while the first segment stays plain.
        val style = SpanUtils().apply {
            append("我已阅读并同意")
            append("《购买协议》")
            setForegroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.orange_ECAB5E
                )
            )
            setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {

                    // The argument 2 is passed through to PrivacyActivity.launcher unchanged, and
                    // the dialog is not dismissed here.
                    PrivacyActivity.launcher.start(context, 2)
                }

                // ClickableSpan's default draw state would use the TextView's link color;
                // overriding it keeps the link orange and underlined.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(
                        context,
                        R.color.orange_ECAB5E
                    )
                    ds.isUnderlineText = true
                }
            })
        }
        findViewById<TextView>(com.zentevik.bz.shot.R.id.tvContent).apply {
            text = style.create()
            // Without LinkMovementMethod, the TextView does not forward touches to the
            // ClickableSpan and the link would not respond.
            movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight hides the background flash that appears on the tapped span.
            highlightColor = Color.TRANSPARENT
        }
    }

    private fun setWidth() {
        val defaultDisplay = window?.windowManager?.defaultDisplay
        val layoutParams = window?.attributes
        val point = Point()
        defaultDisplay?.getSize(point)

        //设置宽度
        layoutParams?.width = (point.x * 0.75).toInt()
        // Example: on a 720 px wide display, the dialog width becomes (720 * 0.75).toInt() = 540
        // px.
        window?.attributes = layoutParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_buy_protocal_tips)
        setWidth()
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // The styled text and click handlers need the views from setContentView, so initEvent
        // comes last.
        initEvent()
    }
}

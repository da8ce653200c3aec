/*
 * Lets page script call into native code: its one annotated method shows a loading dialog and sets
 * H5PayActivity's payment-pending flag. Both showing and dismissing run on the UI thread and share
 * progressLoadingDialog.
 */
package com.galtarix.siue.entity

import android.content.Context
import android.webkit.JavascriptInterface
import com.galtarix.siue.dialog.ProgressLoadingDialog
import com.galtarix.siue.loginAndVip.ui.H5PayActivity
import org.jetbrains.anko.runOnUiThread

class WebAppInterface(val context: Context) {
    private var progressLoadingDialog: ProgressLoadingDialog? = null


    private fun showLoadingDialog(tipMessage: String = "加载中", isCancelable: Boolean = false) {
        context.runOnUiThread {
            // Each call replaces the field, so hideLoadingDialog dismisses only the latest dialog.
            progressLoadingDialog = ProgressLoadingDialog(context, tipMessage, isCancelable)
            progressLoadingDialog?.show()
        }
    }

    fun hideLoadingDialog() {
        context.runOnUiThread {
            progressLoadingDialog?.dismiss()
        }
    }

    @JavascriptInterface
    fun showH5Loading() {
        showLoadingDialog()
        H5PayActivity.isPaymentPending = true
    }
}

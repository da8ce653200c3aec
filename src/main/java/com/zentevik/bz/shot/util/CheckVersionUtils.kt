/*
 * Sends a version-check request with the app id, a fixed version code and the channel string, and
 * hands the reply to onVersionResponse. That method always reports the reply code to the caller's
 * callback first, and only for code 200 passes the returned model on to build the update dialog.
 */
package com.zentevik.bz.shot.util

import com.galtarix.siue.R
import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.entity.AppUpdateModel
import com.zentevik.bz.shot.entity.AppUpdateResp
import j.b
import rxhttp.wrapper.param.s
import update.UpdateAppUtils

object CheckVersionUtils {
    /**
     * Failures still reach the callback, so callers can react to any code, not just success.
     */
    private fun onVersionResponse(event: (Int) -> Unit, resp: AppUpdateResp) {
        event.invoke(resp.code)
        if (resp.code == 200) {
            val appUpdateModel = resp.obj
            showUpdateDialog(appUpdateModel)
        }
    }

    private fun showUpdateDialog(appUpdateModel: AppUpdateModel) {
        val updateDialog = b()
        updateDialog.p(appUpdateModel.isRenew == 1)
        updateDialog.o(true)
        val appUpdateUtils = UpdateAppUtils.c()
        appUpdateUtils.a(appUpdateModel.apkUrl)
        appUpdateUtils.o("版本更新")
        appUpdateUtils.m(updateDialog)
        // Shows the version name on the first line and the change notes below it.
        appUpdateUtils.n("更新版本：" + appUpdateModel.versionName + "\n" + appUpdateModel.renewContent)
        appUpdateUtils.l()
    }

    fun checkAppVersion(event: (Int) -> Unit = {}) {
        val param = s.s("api/appIsRenew")
        param.w("appid", "YOUR_APP_ID")
        param.w("versionCode", 200)
        param.w("channel", App.getContext().getString(R.string.channel))
        param.c(AppUpdateResp::class.java)
            .c(h.a.a.a.b.b.b())
            .f { resp ->
                onVersionResponse(event, resp)
            }
    }
}

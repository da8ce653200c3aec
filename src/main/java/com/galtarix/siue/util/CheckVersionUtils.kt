/*
 * Posts the app id, a fixed version code and the channel string to the update endpoint, then on
 * the main thread reports the response code and opens the update dialog from the response's obj
 * when that code is 200; request errors only print a stack trace.
 */
package com.galtarix.siue.util

import model.UpdateConfig

import com.galtarix.siue.App
import com.galtarix.siue.R
import com.galtarix.siue.entity.AppUpdateModel
import com.galtarix.siue.entity.AppUpdateResp

import rxhttp.wrapper.param.RxHttp
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import update.UpdateAppUtils

object CheckVersionUtils {
  fun showUpdateDialog(appUpdateModel: AppUpdateModel){
    val config = UpdateConfig()
    // isRenew equal to 1 forces the update; any other value leaves it optional.
    config.force = appUpdateModel.isRenew == 1
    config.isShowNotification = true
    UpdateAppUtils.getInstance().apply {
      apkUrl(appUpdateModel.apkUrl)
      updateTitle("版本更新")
      updateConfig(config)
      updateContent("更新版本："+appUpdateModel.versionName+"\n"+ appUpdateModel.renewContent)
      update()
    }
  }
  fun checkAppVersion(event: (Int) -> Unit = {}) {
    RxHttp
      .post("api/appIsRenew")
      .addParam("appid","YOUR_APP_ID")
      .addParam("versionCode",203)
      .addParam("channel",App.getInstance().getString(R.string.app_channel))
      .asClass(AppUpdateResp::class.java)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        // The callback receives every response code, not just 200.
        event(it.code)
        if (it.code== 200)
          showUpdateDialog(it.obj)
      }, { it.printStackTrace() })
  }
}

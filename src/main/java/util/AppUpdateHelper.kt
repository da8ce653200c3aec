/*
 * Helpers for the update flow: logging gated by the update config's debug flag, view visibility
 * toggling, string lookup and app exit, with the Context reached through ContextProvider.
 */
package util

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import provider.ContextProvider
import update.UpdateAppUtils
import kotlin.system.exitProcess

/**
 * 检查配置并打印日志到控制台
 */
fun checkAndLog(logString: String?):Boolean? {
    val logFlag = UpdateAppUtils.updateInfo.config.isDebug
    // Logs only when isDebug is exactly true; null or false skips logging, and the flag is
    // returned as read.
    logFlag.takeIf { it == true }?.let {
        Log.e("[UpdateAppUtils]", logString ?: "")
    }
    return logFlag
}

fun View.visibleOrGone(visibility: Boolean) {
    this.visibility = if (visibility) View.VISIBLE else View.GONE
}

fun getResString(string:Int): String {
    // Yields an empty string when no Context is available.
    return globalContext()?.getString(string) ?: ""
}

/**
 * 完全的退出app
 * android5.0后，使用finishAndRemoveTask()
 */
fun exitApp() {
    // Throws NullPointerException if no Context has been provided.
    val context = globalContext()!!
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        exitProcess(0)
    } else {
        val appTaskList = manager.appTasks
        for (appTask in appTaskList) {
            appTask.finishAndRemoveTask()
        }
    }
}

fun globalContext(): Context? {
    return ContextProvider.getContext()
}

/*
 * Context extensions: a Wi-Fi check on the active network type, the app label, and launching the
 * package installer for an APK, using a FileProvider content Uri from API 24 on and a file Uri
 * below it.
 */
package util

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

fun Context.isWifiConnected(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    // False when the service or active network is missing, since null never equals TYPE_WIFI.
    return connectivityManager?.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
}

val Context.appName: String
    get() {
        return packageManager.getPackageInfo(packageName, 0)?.applicationInfo?.loadLabel(packageManager).toString()
    }

fun Context.installApk(apkPath: String?) {
    if (apkPath.isNullOrEmpty()) return
    val intent = Intent(Intent.ACTION_VIEW)
    val apkFile = File(apkPath)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The authority is the package name plus .fileprovider, so the manifest must declare a
        // provider with that authority.
        val apkFileUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", apkFile)
        intent.setDataAndType(apkFileUri, "application/vnd.android.package-archive")
    } else {
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
    }
    // Needed because the receiver may be a non-Activity Context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

/*
 * Filters clicks with the same interval rule. An accepted click asks for fine and coarse location
 * permission through PermissionRequests, showing a message about why the permission is needed, and
 * passes the result to a new LocationPermissionCallback for the fragment.
 */
package com.galtarix.siue.fragment

import android.app.Activity
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import app.permission.dialog.PermissionRequests

/**
 * 点击获取经纬海拔信息
 */
class LocationPermissionClickListener(private val clickedView: View, private val minIntervalMillis: Long,  private val fragment: CompassNewFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // A Checkable view skips the interval check.
        if (currentTime - clickedView.getLastClickTime() > minIntervalMillis || clickedView is Checkable) {
            clickedView.setLastClickTime(currentTime)
            clickedView as TextView
            val activity: Activity = fragment.mActivity
            // Each accepted click makes a new callback. When permission is granted, that callback
            // starts the location request.
            PermissionRequests.doPermission(
                activity,
                "用于获取您当前位置，展示经纬度、海拔高度信息。",
                LocationPermissionCallback(fragment),
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"
            )
        }
    }
}

/*
 * Handles the result of the location permission request. With permission granted, it starts a
 * location request whose result goes to the fragment's locationResultCallback. A refusal does
 * nothing.
 */
package com.galtarix.siue.fragment

import app.feedback.LocationHelper
import app.permission.dialog.PermissionRequests

/**
 * 定位权限回调
 */
class LocationPermissionCallback(private val fragment: CompassNewFragment) : PermissionRequests.PermissionCallback {
        /**
         * 如果有权限，就请求获取经纬海拔
         */
        override fun havePermission() {
            LocationHelper.getInstance().requestLocation(fragment.locationResultCallback)
        }

        override fun noPermission() {
        }
    }

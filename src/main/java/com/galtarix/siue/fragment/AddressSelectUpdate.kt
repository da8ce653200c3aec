/*
 * Writes the fragment's latitude and longitude to tvLngLat, then calls resetLocation and then
 * updateLocationText, so the label uses the values read before the reset.
 */
package com.galtarix.siue.fragment

import android.widget.TextView
import app.feedback.LocationHelper
import com.galtarix.siue.R

internal fun updateLocationBlock(fragment: ComposingStickFragment) = with(fragment) {
    // 更新地址经纬度显示
    requireView().findViewById<TextView>(R.id.tvLngLat).text =
        "地址经纬:${LocationHelper.getInstance().formatCoordinates(latitude, longitude)}"

    resetLocation()

    updateLocationText()
}

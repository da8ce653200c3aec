/*
 * Receives LocationHelper results for the fragment and writes them into tvLocation, either as
 * formatted coordinates or, on error, as the prompt that LocationRetryClickListener looks for
 * before it requests again.
 */
package com.galtarix.siue.fragment

import android.location.Address
import android.widget.TextView
import app.feedback.LocationHelper
import com.galtarix.siue.R

class ComposingStickLocationCallback(
    private val fragment: ComposingStickFragment
) : LocationHelper.LocationCallback {
    override fun onLocationResult(latitude: Double, longitude: Double, address: String?, addressObj: Address?) {
        // A 0.0, 0.0 fix is dropped, leaving tvLocation as it was and without stopping updates.
        if (latitude == 0.0 && longitude == 0.0) return
        fragment.view?.findViewById<TextView>(R.id.tvLocation)?.text =
            "经纬度：${LocationHelper.getInstance().formatCoordinates(latitude, longitude)}"
        LocationHelper.getInstance().stopLocationUpdates()
    }

    override fun onLocationError(latitude: Double, longitude: Double, errorMsg: String?) {
        fragment.view?.findViewById<TextView>(R.id.tvLocation)?.text = "点击获取经纬度."
    }
}

package com.galtarix.siue.fragment

import android.util.Log
import android.widget.TextView
import app.feedback.LocationHelper
import com.galtarix.siue.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Geocodes the selected birth address; falls back to the default coordinates when it cannot be resolved.
internal suspend fun ComposingStickFragment.applyAddressSelection() {
    val address = requireView().findViewById<TextView>(R.id.tvBirthAddress).text.toString()
    val coordinates = LocationHelper.getInstance().geocodeAddress(address)

    // A null result from geocoding drops the previous location and uses the defaults, so an
    // address that cannot be resolved never keeps stale coordinates.
    if (coordinates == null) {
        Log.d("testXX", "-----------coordinates is null ------------------")
        latitude = defaultLatitude
        longitude = defaultLongitude
        withContext(Dispatchers.Main) {
            updateLocationBlock(this@applyAddressSelection)
        }
    } else {
        latitude = coordinates.latitude
        longitude = coordinates.longitude
        // The UI update is switched to the main thread, which implies the caller may be running
        // elsewhere; both branches refresh the location block on the main thread.
        withContext(Dispatchers.Main) {
            updateLocationBlock(this@applyAddressSelection)
        }
        Log.d("testXX", "--coordinates: latitude$latitude \uff0clongitude:  $longitude")
    }
}

/*
 * Keeps one lazily created, process-wide helper that asks for location fixes from GPS, or from the
 * network provider when GPS is off. Each fix is turned into an address on a background thread, and
 * the coordinates and address are then sent on the main looper to a callback held by weak
 * reference. Only one listener and one callback are active at a time, because each new request
 * replaces the previous pair. stopLocationUpdates unregisters the listener and drops the callback.
 * Separate helpers geocode an address name into coordinates and format coordinates as
 * hemisphere-labelled text.
 */
package app.feedback

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.galtarix.siue.App
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs

class LocationHelper {

    companion object {
        /**
         * Written and read with double-checked locking in getInstance: the second null check
         * inside synchronized stops a thread that lost the race from building a second instance.
         */
        @Volatile
        private var instance: LocationHelper? = null

        fun getInstance(): LocationHelper {
            return instance ?: synchronized(this) {
                instance ?: LocationHelper().also { instance = it }
            }
        }
    }

    /**
     * Resolved once, from the application context, when the singleton is first built.
     */
    private val locationManager: LocationManager =
        App.getInstance().getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private var locationListener: LocationListener? = null
    /**
     * Held weakly so the helper does not keep the caller alive; if the caller is collected,
     * results are dropped without notice.
     */
    private var callback: WeakReference<LocationCallback>? = null

    interface LocationCallback {
        fun onLocationResult(latitude: Double, longitude: Double, address: String?, location: Address?)
        fun onLocationError(latitude: Double, longitude: Double, address: String?)
    }

    fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(App.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED
    }

    @SuppressLint("MissingPermission")
    fun requestLocation(callback: LocationCallback) {
        if (!hasLocationPermission()) {
            // The error goes straight to the argument with zero coordinates, and the callback is
            // not stored.
            callback.onLocationError(0.0, 0.0, "未授予定位权限")
            return
        }

        // Stored before any listener is registered, so the first fix always has a target to look
        // up.
        this.callback = WeakReference(callback)

        // Each call removes the previously stored listener from the location manager before
        // replacing it.
        locationListener?.let { locationManager.removeUpdates(it) }
        locationListener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                val latitude = location.latitude
                val longitude = location.longitude
                // Geocoding runs on a background thread; the result is delivered on the main
                // looper.
                Thread {
                    val address = reverseGeocode(latitude, longitude)
                    Handler(Looper.getMainLooper()).post {
                        // Reads the field at delivery time, so nothing is delivered if
                        // stopLocationUpdates has cleared it or the caller was collected.
                        this@LocationHelper.callback?.get()?.onLocationResult(
                            latitude, longitude, address?.getAddressLine(0), address
                        )
                    }
                }.start()
            }

            override fun onProviderDisabled(provider: String) {
            }

            override fun onProviderEnabled(provider: String) {
            }
        }

        // GPS takes priority. Updates come at most every 3000 ms with no minimum distance, so
        // every fix starts a new geocoding thread.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                3000,
                0f,
                locationListener!!,
                Looper.getMainLooper()
            )
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                3000,
                0f,
                locationListener!!,
                Looper.getMainLooper()
            )
        } else {
            // Neither provider is enabled, so the new listener stays assigned but is never
            // registered.
            this.callback?.get()?.onLocationError(0.0, 0.0, "请检查您的定位权限及网络")
        }
    }

    /**
     * Blocking lookup, run off the main thread by the listener. It returns the first match, or
     * null when no geocoder exists, nothing matches or an IOException occurs.
     */
    fun reverseGeocode(latitude: Double, longitude: Double): Address? {
        if (Geocoder.isPresent()) {
            val geocoder = Geocoder(App.getInstance(), Locale.getDefault())
            try {
                val addresses = geocoder.getFromLocation(latitude, longitude, 1)
                if (!addresses.isNullOrEmpty()) return addresses[0]
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Same pattern as reverseGeocode but by place name; only the first match's coordinates are
     * kept.
     */
    fun geocodeAddress(address: String): LatLng? {
        if (Geocoder.isPresent()) {
            val geocoder = Geocoder(App.getInstance(), Locale.getDefault())
            try {
                val locations = geocoder.getFromLocationName(address, 1)
                if (!locations.isNullOrEmpty()) {
                    val location = locations[0]
                    return LatLng(location.latitude, location.longitude)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return null
    }

    @SuppressLint("MissingPermission")
    fun stopLocationUpdates() {
        // Without permission this returns early, leaving the listener and callback in place.
        if (!hasLocationPermission()) return

        locationListener?.let {
            locationManager.removeUpdates(it)
        }

        locationListener = null
        callback = null
    }

    /**
     * Two fixed decimals and locale-dependent separators, with zero counted as north or east. For
     * example, (-33.8688, 151.2093) gives the south prefix with 33.87, then the east prefix with
     * 151.21.
     */
    fun formatCoordinates(latitude: Double, longitude: Double): String {
        val format = NumberFormat.getInstance()
        format.minimumFractionDigits = 2
        format.maximumFractionDigits = 2

        val longitudeStr = if (longitude >= 0) "东经" else "西经"
        val latitudeStr = if (latitude >= 0) "北纬" else "南纬"

        return "${latitudeStr}${format.format(abs(latitude))}, ${longitudeStr}${format.format(abs(longitude))}"
    }

    data class LatLng(val latitude: Double, val longitude: Double)
}

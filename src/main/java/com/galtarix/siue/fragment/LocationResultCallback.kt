/*
 * Takes a location result and writes it into the fragment's latitude, longitude and altitude text
 * views. On success, it treats an exact (0, 0) fix as unknown. Any other fix is shown with
 * hemisphere labels and two decimals, the fragment is asked to fetch the altitude, and an event is
 * posted. On error, all three fields are marked unknown. Both paths return early when the
 * fragment's view is gone.
 */
package com.galtarix.siue.fragment

import android.graphics.Paint
import android.location.Address
import android.widget.TextView
import app.feedback.LocationHelper
import com.galtarix.siue.R
import com.galtarix.siue.entity.event.EventBusBean
import org.greenrobot.eventbus.EventBus
import java.text.NumberFormat
import kotlin.math.absoluteValue

/**
 * 定位结果回调
 */
class LocationResultCallback(private val fragment: CompassNewFragment) : LocationHelper.LocationCallback {
        override fun onLocationResult(
            latitude: Double,
            longitude: Double,
            provider: String?,
            address: Address?
        ) {
            // Updates stop before the view check, so one result ends the request even when the
            // view no longer exists.
            LocationHelper.getInstance().stopLocationUpdates()
            // requireView would throw after the view is destroyed, so UI work stops here.
            if (fragment.view == null) return
            /*
            如果纬度和经度都为0，则视为没有获取到经纬度
            */
            if (latitude == 0.0 && longitude == 0.0) {
                fragment.requireView().findViewById<TextView>(R.id.tv_latitude)!!.text = "纬度：未知"
                fragment.requireView().findViewById<TextView>(R.id.tv_longitude)!!.text = "经度：未知"
                fragment.requireView().findViewById<TextView>(R.id.tv_altitude)!!.text = "当前海拔：未知"
            } else {
                // Example: latitude -33.8688 gives 南纬：33.87 and longitude 151.2093 gives
                // 东经：151.21. NumberFormat uses the default locale, and a value of exactly zero is
                // labelled north or east.
                val format = NumberFormat.getInstance()
                format.setMinimumFractionDigits(2)
                format.setMaximumFractionDigits(2)
                val northSouth = if (latitude >= 0) "北纬" else "南纬"
                fragment.requireView().findViewById<TextView>(R.id.tv_latitude)!!.text =
                    "$northSouth：${format.format(latitude.absoluteValue)}"
                val eastWest = if (longitude >= 0) "东经" else "西经"
                fragment.requireView().findViewById<TextView>(R.id.tv_longitude)!!.text =
                    "$eastWest：${format.format(longitude.absoluteValue)}"
                //更新海拔信息
                fragment.fetchAltitudeFor(latitude, longitude)
                //更新画笔
                fragment.requireView().findViewById<TextView>(R.id.tv_latitude)!!.paintFlags =
                    Paint.ANTI_ALIAS_FLAG
                fragment.requireView().findViewById<TextView>(R.id.tv_longitude)!!.paintFlags =
                    Paint.ANTI_ALIAS_FLAG
                fragment.requireView().findViewById<TextView>(R.id.tv_altitude)!!.paintFlags =
                    Paint.ANTI_ALIAS_FLAG
                //发送事件
                EventBus.getDefault().post(EventBusBean(14124));
            }
        }

        /**
         * This error text ends with a period, unlike the (0, 0) case, so the two unknown states
         * look different on screen.
         */
        override fun onLocationError(errCode: Double, backup: Double, errorMsg: String?) {
            if (fragment.view == null) return
            fragment.requireView().findViewById<TextView>(R.id.tv_latitude)!!.text = "纬度：未知."
            fragment.requireView().findViewById<TextView>(R.id.tv_longitude)!!.text = "经度：未知."
            fragment.requireView().findViewById<TextView>(R.id.tv_altitude)!!.text = "当前海拔：未知."
        }
    }

/*
 * Turns the device into a compass by listening to the orientation sensor while the screen is
 * active and rotating the compass image to match the heading. The sensor check in init sets a flag
 * that onResume and onStop read before they register or unregister the listener. Each sensor
 * reading starts a short rotation from the last stored angle to the new one. It also writes the
 * heading in whole degrees, followed by one of eight direction labels.
 */
package com.galtarix.siue.activity

import com.galtarix.siue.R
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.galtarix.siue.ad.AdActivity
import kotlinx.android.synthetic.main.activity_compass.*

class CompassActivity : AdActivity(), SensorEventListener {

    private var sensorManager: SensorManager? = null
    private var orientationSensor: Sensor? = null
    private var sensorAvailable = true

    // Last rotation target, in degrees, so the next animation starts where the previous one ended;
    // starts at 0.
    private var currentDegree = 0f

    override fun init() {
        topBar.setTitle("指南针")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        orientationSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        sensorAvailable = checkSensorsAvailable()
    }

    private fun checkSensorsAvailable(): Boolean {
        // All three sensors must exist, even though only the orientation sensor is registered; if
        // any is missing, a dialog is shown and false disables registration.
        if (orientationSensor == null || sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null || sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("未检测到相关的传感器，指南针无法运作！")
                .addAction("确认") { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
                .show()

            return false
        }

        return true
    }

    override fun onResume() {
        super.onResume()
        // Registration depends on the flag computed in init; when false, no readings arrive and
        // the dial never moves.
        if (sensorAvailable) sensorManager?.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    override fun onStop() {
        super.onStop()
        // Mirrors the registration in onResume, so the listener is removed whenever the screen
        // stops.
        if (sensorAvailable) sensorManager?.unregisterListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_compass
    }

    override fun onSensorChanged(sensorEvent: SensorEvent?) {
        val value: Float
        val degree: Float
        var sb: StringBuilder
        if (sensorEvent == null || sensorEvent.sensor == null || sensorEvent.sensor.type != Sensor.TYPE_ORIENTATION) return
        value = sensorEvent.values[0]
        // Negated so the image turns against the heading: a heading of 90 rotates the dial to -90.
        degree = -value

        // Both pivots at 0.5 relative to the view, so the image spins about its centre.
        val animation = RotateAnimation(currentDegree, degree, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 200
        iv_compass.startAnimation(animation)
        currentDegree = degree

        sb = StringBuilder()
        sb.append(value.toInt()).append("°")
        // North wraps around 0, covering 330 to 360 and 0 to 30. Boundary values go to the
        // cardinal sectors: 30 is north and 60 is east, while 45 falls in northeast. Readings
        // above 300 and below 330 reach the final else.
        if (value >= 330 || value <= 30) {
            sb.append("北")
        } else if (value > 30 && value < 60) {
            sb.append("东北")
        } else if (value >= 60 && value <= 120) {
            sb.append("东")
        } else if (value > 120 && value < 150) {
            sb.append("东南")
        } else if (value >= 150 && value <= 210) {
            sb.append("南")
        } else if (value > 210 && value < 240) {
            sb.append("西南")
        } else if (value >= 240 && value <= 300) {
            sb.append("西")
        } else {
            sb.append("西北")
        }
        tv_compass.text = sb.toString()
    }

    override fun onAccuracyChanged(sensor: Sensor?, i: Int) {}
}

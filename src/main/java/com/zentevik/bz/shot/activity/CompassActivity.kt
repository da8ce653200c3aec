/*
 * Turns an on-screen dial to follow the device heading and prints that heading in degrees with one
 * of eight Chinese compass-point names. init gets the sensor manager and the orientation sensor,
 * then checks once that the orientation, magnetic-field and accelerometer sensors all exist,
 * showing a notice dialog if they do not. That result decides whether the listener is registered
 * in onResume and removed in onStop. Each orientation event animates the dial from the stored
 * angle to the new one and rewrites the label.
 */
package com.zentevik.bz.shot.activity

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.galtarix.siue.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.zentevik.bz.shot.base.BaseActivity

class CompassActivity : BaseActivity(), SensorEventListener {

    private var sensorManager: SensorManager? = null
    private var orientationSensor: Sensor? = null

    /**
     * Holds the dial's last target angle, already negated, so each animation starts where the
     * previous one ended.
     */
    private var lastAzimuth = 0f
    /**
     * Set by checkSensorsAvailable during init. When false, the listener is never registered or
     * unregistered.
     */
    private var sensorAvailable = true

    override fun getLayoutId(): Int {
        return R.layout.activity_compass
    }

    override fun init() {

        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("指南针")

        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener {
            closeActivity(it)
        }

        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        orientationSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        sensorAvailable = checkSensorsAvailable()

    }

    override fun onResume() {
        super.onResume()
        if (sensorAvailable) {
            sensorManager?.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    /**
     * Ignores null events, events without a sensor and any sensor type other than orientation.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null) {
            return
        }
        if (event.sensor == null) {
            return
        }
        if (event.sensor!!.type != Sensor.TYPE_ORIENTATION) {
            return
        }
        // For the orientation sensor, values[0] is the azimuth in degrees from north.
        val azimuth = event.values[0]
        // Rotate the dial against the azimuth so that it keeps pointing north
        val animation = RotateAnimation(
            lastAzimuth,
            -azimuth,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        // Each event's animation is short, so a new reading quickly replaces the running one.
        animation.duration = 200
        findViewById<ImageView>(R.id.iv_compass).startAnimation(animation)
        // For example, azimuth 90 turns the dial to -90, and the next event animates from -90.
        lastAzimuth = -azimuth
        val sb = StringBuilder()
        // toInt truncates, so 359.7 is shown as 359°.
        sb.append("${azimuth.toInt()}°")
        // Branches are tried in order, so exactly 30 reads as north and exactly 60 as east. Values
        // above 300 and below 330 reach the else branch as northwest. Azimuth 45 gives "45°东北".
        when {
            azimuth >= 330 || azimuth <= 30 -> {
                sb.append("北")
            }
            azimuth > 30 && azimuth < 60 -> {
                sb.append("东北")
            }
            azimuth in 60.0..120.0 -> {
                sb.append("东")
            }
            azimuth > 120 && azimuth < 150 -> {
                sb.append("东南")
            }
            azimuth in 150.0..210.0 -> {
                sb.append("南")
            }
            azimuth > 210 && azimuth < 240 -> {
                sb.append("西南")
            }
            azimuth in 240.0..300.0 -> {
                sb.append("西")
            }
            else -> {
                sb.append("西北")
            }
        }
        findViewById<TextView>(R.id.tv_compass).text = sb.toString()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onStop() {
        super.onStop()
        if (sensorAvailable) {
            sensorManager?.unregisterListener(this)
        }
    }


    /**
     * All three sensors must exist. Otherwise the method shows an explanatory dialog and returns
     * false, and the screen stays open with a still dial.
     */
    private fun checkSensorsAvailable(): Boolean {
        if (orientationSensor != null && sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null
            && sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
        ) {
            return true
        }
        val dialog = QMUIDialog.MessageDialogBuilder(this)
            .setTitle("提示")
            .setMessage("未检测到相关的传感器，指南针无法运作！")
            .addAction("确认") { dialog, index ->
                dismissDialog(dialog, index)
            }

        dialog.create().show()
        return false
    }

    private fun dismissDialog(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }

    private fun closeActivity(it: View) {
        finish()
    }


}

/*
 * Runs the compass page. The orientation sensor turns and tilts compassView with each reading, and
 * at start the last dial is restored from compass.txt in app storage. The user can fetch a remote
 * list of dial styles and load one through Glide, and altitude comes from the last known location.
 * sensorWanted keeps the requested registration, so a request made before initKotlinWidget takes
 * effect there once sensorManager exists. Network and file work runs on Dispatchers.IO inside
 * lifecycleScope, and views are updated back on the main thread.
 */
package com.galtarix.siue.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.LocationManager
import android.util.Base64
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.feedback.FileUtils
import app.main.BaseAdActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.galtarix.siue.App
import com.galtarix.siue.R
import com.galtarix.siue.entity.CompassListModel
import com.galtarix.siue.entity.CompassModel
import com.galtarix.siue.view.CompassNewDialog
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.fragment_compass_new.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * The luopan: a dial that the orientation sensor turns and levels, the place's latitude, longitude
 * and altitude (tap a label), and dial styles from the dial store (the style button).
 */
class CompassNewFragment : BaseAdActivity(), SensorEventListener {
    /**
     * Null until initKotlinWidget; until then updateSensorRegistration only records the wish in
     * sensorWanted.
     */
    private var sensorManager: SensorManager? = null
    private var sensorWanted = false
    /**
     * Set from the restored file or through setCompassImageUrl.
     */
    private var compassImageUrl: String? = null
    /** LocationHelper holds its callback weakly: the page keeps it alive until a fix comes. */
    val locationResultCallback = LocationResultCallback(this)

    override fun getLayoutId(): Int = R.layout.fragment_compass_new

    override fun initKotlinWidget() {
        sensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        topBar.setTitle("罗盘")
        tv_latitude.setOnClickListener(LocationPermissionClickListener(tv_latitude, 500, this))
        tv_longitude.setOnClickListener(LatitudeClickListener(tv_longitude, 500, this))
        tv_altitude.setOnClickListener(LatitudeRetryClickListener(tv_altitude, 500, this))
        btn_compass_style.setOnClickListener(CompassButtonClickListener(btn_compass_style, 500, this, btn_compass_style))
        // Runs as a coroutine so the file read and Base64 decode leave init unblocked; the default
        // dial is used when nothing valid is saved.
        lifecycleScope.launch { restoreCompassBitmap() }
        // Replays any registration asked for before the views existed, now that sensorManager is
        // set.
        updateSensorRegistration(sensorWanted)
    }

    /**
     * False both when the device has no orientation sensor and when sensorManager is still null,
     * because the null-safe call then yields null.
     */
    fun hasSensors(): Boolean = sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION) != null

    /** MainActivity turns the sensor on while this page shows; a call before the view exists is kept for it. */
    fun updateSensorRegistration(register: Boolean) {
        sensorWanted = register
        val manager = sensorManager ?: return
        // Unregistering first means each call leaves at most one registration, whatever the
        // earlier state was.
        manager.unregisterListener(this)
        if (register && hasSensors()) {
            manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME)
        }
    }

    override fun onDestroyView() {
        // Stops readings before the view goes away; onSensorChanged also checks compassView for
        // null in case one still arrives.
        sensorManager?.unregisterListener(this)
        super.onDestroyView()
    }

    /** values: heading, pitch, roll. */
    override fun onSensorChanged(event: SensorEvent) {
        // Drops readings from any other sensor type and any that arrive after the layout's
        // compassView is gone.
        if (event.sensor?.type != Sensor.TYPE_ORIENTATION || compassView == null) return
        // Turns the dial opposite to the heading so the dial keeps its bearing: a heading of 89.7
        // rotates it by -89.7 and labels it "89°", because toInt truncates.
        compassView.rotate(-event.values[0], "${event.values[0].toInt()}°")
        // setAngle receives roll (values[2]) first, then pitch (values[1]).
        compassView.setAngle(event.values[2].toDouble(), event.values[1].toDouble())
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    fun showViewTip(view: View, msg: String) = showNoticeTip(view, msg)

    fun showViewMessage(view: View, msg: String) = showNoticeTip(view, msg)

    fun setCompassImageUrl(url: String) {
        compassImageUrl = url
    }

    /** Asks the dial store for its dial styles and offers them in CompassNewDialog; a pick loads that dial. */
    fun reloadCompassList() {
        // The dialog opens before the request starts and is dismissed on both the success path and
        // the failure path below.
        showLoadingDialog("加载中")
        lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) {
                runCatching {
                    // runCatching turns any network or JSON error into null, and a parsed answer
                    // whose data is null also gives null.
                    Gson().fromJson(URL(getString(R.string.dial_store_base_url) + "compass/list").readText(), CompassListModel::class.java).data
                }.getOrNull()
            }
            dismissLoadingDialog()
            // A null list ends with a tip and no dialog.
            if (list == null) {
                showViewTip(btn_compass_style, "罗盘样式加载失败")
                return@launch
            }
            XPopup.Builder(requireContext())
                .asCustom(CompassNewDialog(requireContext(), list).addClickListener { loadCompass(it) }).show()
        }
    }

    private fun loadCompass(model: CompassModel) {
        showLoadingDialog("加载中")
        // A CustomTarget with no size asks Glide for the bitmap at its original size rather than
        // one fitted to a view.
        Glide.with(this).asBitmap().load(model.imgUrl).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // The dial is applied at once, and saving runs afterwards in its own coroutine.
                applyCompassModel(this@CompassNewFragment, resource, model)
                lifecycleScope.launch { OnResourceReadySaveTask(resource, model, this@CompassNewFragment).run() }
            }

            override fun onLoadCleared(placeholder: Drawable?) {}

            // On failure the loading dialog is dismissed here, since onResourceReady is never
            // reached.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                dismissLoadingDialog()
                showViewTip(btn_compass_style, "罗盘样式加载失败")
            }
        })
    }

    /** The dial last applied (saved by OnResourceReadySaveTask), else the default one. */
    private suspend fun restoreCompassBitmap() {
        val saved = withContext(Dispatchers.IO) { FileUtils.readFile(getCompassFilePathFor(this@CompassNewFragment)) }
        val bitmap = withContext(Dispatchers.IO) {
            // Only the text before "[[[" is Base64 image data. A decode error, or bytes
            // BitmapFactory cannot read as an image, gives a null bitmap.
            runCatching { Base64.decode(saved.substringBefore("[[["), Base64.NO_WRAP) }.getOrNull()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        }
        // Both the image and the "[[[" marker are needed; without either one the default dial is
        // used.
        if (bitmap == null || !saved.contains("[[[")) return setDefaultCompassBitmap()
        // For saved text "<base64>[[[a.png]]]-bigWidth300-middleWidth200", the URL is a.png.
        compassImageUrl = saved.substringAfter("[[[").substringBefore("]]]")
        // In the same example bigWidth is 300. If the marker is absent, substringAfter returns the
        // whole text, which contains "[[[", so toIntOrNull gives null.
        val bigWidth = Ref.ObjectRef<Int?>().apply { element = saved.substringAfter("-bigWidth").substringBefore("-").toIntOrNull() }
        // Takes everything after the marker, so "-middleWidth" must come last in the saved text;
        // in the example it gives 200.
        val middleWidth = Ref.ObjectRef<Int?>().apply { element = saved.substringAfter("-middleWidth").toIntOrNull() }
        SetCompassBitmapWithSizes(this, bitmap, bigWidth, middleWidth).run()
    }

    /** The altitude of the last fix the location providers hold. */
    @SuppressLint("MissingPermission")
    fun fetchAltitudeFor(latitude: Double, longitude: Double) {
        val manager = App.getInstance().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Tries GPS first, then network, and uses the first cached fix that carries an altitude.
        val fix = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .mapNotNull { manager.getLastKnownLocation(it) }.firstOrNull { it.hasAltitude() }
        // Rounds to whole metres: 123.6 becomes "124米". With no such fix it shows unknown.
        tv_altitude.text = if (fix != null) "当前海拔：${fix.altitude.roundToInt()}米" else "当前海拔：未知"
    }
}

/**
 * Null when the page is not attached to a context.
 */
fun getHostContext(fragment: CompassNewFragment): Context? = fragment.context

/**
 * requireContext throws when the page is not attached, so callers must run while it is attached.
 */
fun getCompassFilePathFor(fragment: CompassNewFragment): String = File(fragment.requireContext().filesDir, "compass.txt").path

fun saveCompassBitmap(fragment: CompassNewFragment, bitmap: Bitmap, model: CompassModel) {
    // Overwrites compass.png in the files directory on each call; PNG is lossless, so the quality
    // value 100 has no effect.
    File(fragment.requireContext().filesDir, "compass.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

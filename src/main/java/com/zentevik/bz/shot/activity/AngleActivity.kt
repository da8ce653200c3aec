/*
 * Shows an optional live camera preview on the protractor screen, switched by the qib_camera
 * button, whose selected state means the camera is on. Turning it on asks for the CAMERA
 * permission, makes the SurfaceView visible and opens the CameraManager driver either at once, if
 * the surface already exists, or from surfaceCreated once it does; surfaceReady records which case
 * applies. Turning it off, pausing the activity or switching on again first stops the preview and
 * closes the driver.
 */
package com.zentevik.bz.shot.activity

import android.Manifest
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import com.galtarix.siue.R
import com.doris.media.picker.utils.permission.PermissionUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.view.ruler.camera.CameraManager

class AngleActivity : BaseActivity(), SurfaceHolder.Callback {

    private var surfaceReady = false

    override fun init() {
        // CameraManager must be initialised here before any get() call in the handlers below.
        CameraManager.init(this)
        findViewById<QMUITopBarLayout>(R.id.topbar).u("量角器")
        
        findViewById<QMUITopBarLayout>(R.id.topbar).h().setOnClickListener { onBackClick(it) }

        surfaceReady = false
        
        findViewById<QMUIAlphaImageButton>(R.id.qib_camera).setOnClickListener { 
            onCameraToggleClick(it) 
        }
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onCameraToggleClick(v: View) {
        if (findViewById<QMUIAlphaImageButton>(R.id.qib_camera).isSelected) {
            findViewById<QMUIAlphaImageButton>(R.id.qib_camera).isSelected = false
            findViewById<QMUIAlphaImageButton>(R.id.qib_camera).setImageResource(R.mipmap.ic_camera_close)
            val surfaceView = findViewById<SurfaceView>(R.id.surface)
            surfaceView?.visibility = View.INVISIBLE
            releaseCamera()
        } else {
            PermissionUtils.requestPermission(this, "照相机权限用于量角器测量", object : PermissionUtils.PermissionListener {
                override fun havePermission() {
                    findViewById<QMUIAlphaImageButton>(R.id.qib_camera).isSelected = true
                    findViewById<QMUIAlphaImageButton>(R.id.qib_camera).setImageResource(R.mipmap.ic_camera_open)
                    // Closes any driver still open before reopening, so a repeated grant does not
                    // open the camera twice.
                    releaseCamera()
                    val surfaceView = findViewById<SurfaceView>(R.id.surface)
                    surfaceView?.visibility = View.VISIBLE
                    initSurface()
                }
            }, Manifest.permission.CAMERA)
        }
    }

    private fun openCamera(holder: SurfaceHolder) {
        try {
            CameraManager.get().openDriver(holder)
        } catch (e: Exception) {
        }
    }

    private fun initSurface() {
        val surface = findViewById<SurfaceView>(R.id.surface).holder
        // If the surface already exists no surfaceCreated callback will arrive, so the camera
        // opens now; otherwise opening waits for that callback.
        if (surfaceReady) {
            openCamera(surface)
        } else {
            surface.addCallback(this)
        }
    }

    private fun releaseCamera() {
        CameraManager.get().stopPreview()
        CameraManager.get().closeDriver()
    }

    override fun onDestroy() {
        CameraManager.get().stopPreview()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        releaseCamera()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_angle
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // The camera opens once per surface lifetime; surfaceDestroyed clears the flag so the next
        // creation opens it again.
        if (!surfaceReady) {
            surfaceReady = true
            openCamera(holder)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceReady = false
    }

}

/*
 * Shows a camera preview behind the activity's layout, switched on and off by one button.
 * Switching on asks for the camera permission, then shows the surface and calls setupSurface.
 * Switching off hides the surface and stops the camera. The surfaceReady flag is set and cleared
 * by the SurfaceHolder callbacks, and it decides whether the driver opens at once or waits for
 * surfaceCreated. Pausing stops and closes the camera, while destroying only stops the preview.
 */
package com.galtarix.siue.activity

import android.Manifest
import android.view.SurfaceHolder
import android.view.View
import app.permission.dialog.PermissionRequests
import com.galtarix.siue.R
import com.galtarix.siue.ad.AdActivity
import com.galtarix.siue.view.ruler.camera.CameraManager
import kotlinx.android.synthetic.main.activity_angle.*

class AngleActivity : AdActivity(), SurfaceHolder.Callback {
    // true once the preview surface has been created
    var surfaceReady = false

    // If the surface already exists the driver opens now; otherwise this activity registers as the
    // holder's callback so that surfaceCreated opens it.
    fun setupSurface() {
        val sv = surface.holder
        if (surfaceReady) {
            openCamera(sv)
        } else {
            sv.addCallback(this)
        }
    }

    fun openCamera(sv: SurfaceHolder) {
        try {
            CameraManager.get().openDriver(sv)
        } catch (_: Exception) {
        }
    }

    fun stopCamera() {
        CameraManager.get().stopPreview()
        CameraManager.get().closeDriver()
    }

    override fun getLayoutId(): Int =
        R.layout.activity_angle

    override fun init() {
        // Runs before any CameraManager.get() call that the button or the lifecycle methods can
        // make.
        CameraManager.init(this)
        topbar.setTitle("\u91cf\u89d2\u5668")

        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        surfaceReady = false

        qib_camera.setOnClickListener {
            if (qib_camera.isSelected) {
                qib_camera.isSelected = false
                qib_camera.setImageResource(R.mipmap.ic_camera_close)
                surface?.visibility = View.INVISIBLE
                stopCamera()
            } else {
                PermissionRequests.doPermission(this, "\u7167\u76f8\u673a\u6743\u9650\u7528\u4e8e\u91cf\u89d2\u5668\u6d4b\u91cf", object : PermissionRequests.PermissionCallback {
                    override fun havePermission() {
                        qib_camera.isSelected = true
                        qib_camera.setImageResource(R.mipmap.ic_camera_open)
                        // Ends any earlier camera session before the surface is shown again and
                        // the driver is reopened.
                        stopCamera()
                        surface?.visibility = View.VISIBLE
                        setupSurface()
                    }

                    override fun noPermission() {}
                }, Manifest.permission.CAMERA)
            }
        }
    }

    override fun onDestroy() {
        val cm = CameraManager.get()
        cm.stopPreview()

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        stopCamera()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // The guard opens the driver only on the first creation after the flag was cleared.
        if (!surfaceReady) {
            surfaceReady = true
            openCamera(holder)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // With the flag cleared, the next setupSurface waits for a fresh surfaceCreated instead of
        // opening on a destroyed surface.
        surfaceReady = false
    }
}

/*
 * Toggles the camera torch from a single image button, but only after the camera permission is
 * granted. The button's drawable level stores the torch state: 2 means off and 1 means on. Each
 * tap reads that level, asks FlashlightController for the opposite state, and updates the
 * background and level in the completion callback.
 */
package com.galtarix.siue.activity

import com.galtarix.siue.R
import android.Manifest
import app.feedback.FlashlightController
import app.permission.dialog.PermissionRequests
import com.galtarix.siue.ad.AdActivity
import kotlinx.android.synthetic.main.activity_flashlight.*

class FlashlightActivity: AdActivity() {

    override fun init() {
        topBar.setTitle("手电筒")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // Starts in the off state, which toggleFlashlight relies on to decide its first request.
        ib_flashlight.setImageLevel(2)
        ib_flashlight.setOnClickListener {
            requestCameraPermission()
        }
    }

    fun requestCameraPermission() {
        PermissionRequests.doPermission(this, "照相权限用于手电筒功能", object : PermissionRequests.PermissionCallback {
            override fun havePermission() {
                toggleFlashlight()
            }

            // On denial nothing happens, and the button keeps its current level.
            override fun noPermission() {}
        }, Manifest.permission.CAMERA)
    }

    override fun isStatusBarLight(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_flashlight
    }

    private fun toggleFlashlight() {
        // Image level 2 means the torch is currently off
        val desire: Boolean = ib_flashlight.drawable.level == 2
        // The image level changes only inside this callback. From level 2, a tap requests on and
        // sets level 1; the next tap then requests off.
        FlashlightController.getInstance().setTorchAsync(desire) {
            if(desire) {
                fl_flashlight.setBackgroundResource(R.mipmap.ic_flashlight_bg_on)
                ib_flashlight.setImageLevel(1)
            } else {
                fl_flashlight.setBackgroundResource(R.mipmap.ic_flashlight_bg_off)
                ib_flashlight.setImageLevel(2)
            }
        }
    }
}

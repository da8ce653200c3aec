/*
 * Shows a flashlight screen whose single button turns the torch on or off once camera permission
 * is granted. The button's drawable level holds the state: 2 means off and 1 means on. Each switch
 * callback updates both the level and the background image.
 */
package com.zentevik.bz.shot.activity

import android.Manifest
import com.galtarix.siue.R
import com.doris.media.picker.utils.permission.PermissionUtils
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.util.FlashlightManager
import kotlinx.android.synthetic.main.activity_flashlight.*

class FlashlightActivity : BaseActivity() {
    // Returns false so the base activity treats swipe-back as disabled here.
    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun init() {
        topBar.u("手电筒")
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        // Level 2 is the off image, so the screen starts in the off state.
        ib_flashlight.setImageLevel(2)

        ib_flashlight.setOnClickListener {
            requestCameraPermission()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_flashlight
    }

    private fun requestCameraPermission() {
        PermissionUtils.requestPermission(this, "照相权限用于手电筒功能", object : PermissionUtils.PermissionCallback {
            // The toggle runs only after camera permission is available.
            override fun havePermission() {
                toggleFlashlight()
            }
        }, Manifest.permission.CAMERA)
    }

    private fun toggleFlashlight() {
        val mClickBtn = ib_flashlight
        // 图片等级为2表示手电筒当前关闭
        val turnOn = mClickBtn.drawable.level == 2
        // turnOn is true when the button shows off, and it is passed to switchTo as the requested
        // state.
        turnOn?.run {
            FlashlightManager.instance.switchTo(this) {
                // Keeps the level in step with the applied state, so the next tap reads the
                // correct current state.
                if (this) {
                    fl_flashlight.setBackgroundResource(R.mipmap.ic_flashlight_bg_on)
                    ib_flashlight.setImageLevel(1)
                } else {
                    fl_flashlight.setBackgroundResource(R.mipmap.ic_flashlight_bg_off)
                    ib_flashlight.setImageLevel(2)
                }
            }
        }
    }

}

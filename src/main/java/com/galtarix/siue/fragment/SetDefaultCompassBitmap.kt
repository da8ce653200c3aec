/*
 * Decodes the bundled indicator drawable at full size in ARGB_8888 and installs it on the compass
 * view with widths 6000 and 1500. It returns without effect if there is no host context or view.
 */
package com.galtarix.siue.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.galtarix.siue.R
import com.galtarix.siue.view.MyCompassView

/**
 * 加载本地默认指南针盘图片
 */
suspend fun CompassNewFragment.setDefaultCompassBitmap() {
    getHostContext(this)?.let {
        view?.findViewById<MyCompassView>(R.id.compassView)?.let { compassView ->
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888 // 使用 ARGB_8888
            // A sample size of 1 means no downscaling.
            options.inSampleSize = 1
            // False makes the decoder return real pixels rather than only the image bounds.
            options.inJustDecodeBounds = false
            val bitmap = BitmapFactory.decodeResource(context?.resources, R.drawable.indicator, options)
            compassView.setCompassBitmap(bitmap, 6000, 1500)
        }
    }
}

/*
 * A private class that does the same work as setDefaultCompassBitmap. It decodes the indicator
 * drawable at full size and applies it with widths 6000 and 1500, but only when the host context
 * and compass view exist.
 */
package com.galtarix.siue.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.galtarix.siue.R
import com.galtarix.siue.view.MyCompassView

private class SetDefaultCompassBitmapCopy(
    private val fragment: CompassNewFragment
) {
    suspend fun run() {
        getHostContext(fragment)?.let {
            fragment.view?.findViewById<MyCompassView>(R.id.compassView)?.let { compassView ->
                val options = BitmapFactory.Options().apply {
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                    inSampleSize = 1
                    inJustDecodeBounds = false
                }
                val bitmap = BitmapFactory.decodeResource(fragment.context?.resources, R.drawable.indicator, options)
                // These widths equal the fallbacks SetCompassBitmapWithSizes uses when its holders
                // are null.
                compassView.setCompassBitmap(bitmap, 6000, 1500)
            }
        }
    }
}

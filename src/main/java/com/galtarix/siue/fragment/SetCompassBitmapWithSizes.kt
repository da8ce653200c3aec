/*
 * Hands a compass bitmap and its two widths to the fragment's compass view. It does nothing when
 * the host context, the view or the bitmap is null.
 */
package com.galtarix.siue.fragment

import android.graphics.Bitmap
import com.galtarix.siue.R
import com.galtarix.siue.view.MyCompassView
import kotlin.jvm.internal.Ref

internal class SetCompassBitmapWithSizes(
    private val fragment: CompassNewFragment,
    private val bitmap: Bitmap?,
    private val bigWidth: Ref.ObjectRef<Int?>,
    private val middleWidth: Ref.ObjectRef<Int?>
) {
    suspend fun run() {
        getHostContext(fragment)?.let {
            fragment.view?.findViewById<MyCompassView>(R.id.compassView)?.let { compassView ->
                if (bitmap != null) {
                    // A null width falls back to 6000 for big and 1500 for middle.
                    compassView.setCompassBitmap(bitmap, bigWidth.element ?: 6000, middleWidth.element ?: 1500)
                }
            }
        }
    }
}

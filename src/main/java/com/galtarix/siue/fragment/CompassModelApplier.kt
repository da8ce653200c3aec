/*
 * Runs after a chosen compass model's bitmap has loaded. It closes the loading dialog, draws the
 * bitmap on the compass view with the model's two widths, stores the image URL and confirms
 * success on the top bar.
 */
package com.galtarix.siue.fragment

import android.graphics.Bitmap
import com.galtarix.siue.R
import com.galtarix.siue.entity.CompassModel
import com.galtarix.siue.view.MyCompassView
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * 应用方案
 */
fun applyCompassModel(
    fragment: CompassNewFragment,
    bitmap: Bitmap,
    model: CompassModel
) {
    fragment.dismissLoadingDialog()
    // requireView throws if the fragment has no view, so this must only run while the view exists.
    fragment.requireView().findViewById<MyCompassView>(R.id.compassView)!!
        .setCompassBitmap(
            bitmap, model.bigWidth,
            model.middleWidth
        )
    fragment.setCompassImageUrl(model.imgUrl);
    fragment.showViewMessage(fragment.requireView().findViewById<QMUITopBarLayout>(R.id.topBar)!!, "应用成功")
}

/*
 * Saves a compass image after it loads. It first writes one text record holding the encoded
 * bitmap, the image URL and both widths, then saves the bitmap itself on the IO dispatcher.
 */
package com.galtarix.siue.fragment

import android.graphics.Bitmap
import com.base.common.utils.BitmapUtils
import app.feedback.FileUtils
import com.galtarix.siue.entity.CompassModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OnResourceReadySaveTask(
    private val bitmap: Bitmap,
    private val model: CompassModel,
    private val fragment: CompassNewFragment
) {
    suspend fun run() {
        // The record joins the parts with fixed markers. For example, URL u with widths 6000 and
        // 1500 gives "<encoded>[[[u]]]-bigWidth6000-middleWidth1500". The write runs on the
        // caller's dispatcher.
        FileUtils.writeFile(
            "${BitmapUtils.bitmapToString(bitmap)}[[[${model.imgUrl}]]]-bigWidth${model.bigWidth}-middleWidth${model.middleWidth}",
            getCompassFilePathFor(fragment)
        )
        withContext(Dispatchers.IO) {
            saveCompassBitmap(fragment, bitmap, model)
        }
    }
}

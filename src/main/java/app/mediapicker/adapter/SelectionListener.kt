/*
 * Callbacks for hitting the selection limit and for tapping a preview.
 */
package app.mediapicker.adapter

import android.view.View
import com.doris.media.picker.model.MediaModel

interface SelectionListener {

    fun onMaxSelected()

    fun onPreviewClick(view: View, model: MediaModel)

}

/*
 * Pairs a MediaModel with an isAdd flag, both required by the sole constructor.
 */
package com.galtarix.siue.entity

import com.doris.media.picker.model.MediaModel

class FeedbackImgModel {

    var mediaModel: MediaModel

    var isAdd: Boolean

    constructor(mediaModel: MediaModel, isAdd: Boolean) {
        this.mediaModel = mediaModel
        this.isAdd = isAdd

    }
}

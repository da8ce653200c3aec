/*
 * Holds one guide step, where drawableRes stays -1 when no image is given.
 */
package com.galtarix.siue.entity

class InstallGuideModel {

    var stepNum = ""

    var title = ""

    var content = ""

    var drawableRes = -1

    /**
     * The desc and imageRes parameters fill content and drawableRes.
     */
    constructor(stepNum: String = "",title: String = "",desc: String = "",imageRes: Int = -1) {
        this.stepNum = stepNum
        this.title =title
        this.content = desc
        this.drawableRes = imageRes
    }


}

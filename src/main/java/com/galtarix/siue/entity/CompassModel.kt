/*
 * One compass entry with a name, image URLs, two widths and a free flag.
 */
package com.galtarix.siue.entity

class CompassModel {
    var bigWidth: Int = 0

    /**
     * An Int rather than a Boolean, defaulting to 0 like the width fields.
     */
    var isFree: Int = 0

    var middleWidth: Int = 0

    var name: String = ""

    var imgSmallUrl: String = ""

    var imgUrl: String = ""
}

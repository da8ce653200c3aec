/*
 * A response wrapping a list of compass entries with a code and message.
 */
package com.galtarix.siue.entity

class CompassListModel {
    var msg: String = ""

    /**
     * Defaults to -1, while the other response classes here default their code to 0.
     */
    var code: Int = -1

    var data: List<CompassModel> = ArrayList()
}

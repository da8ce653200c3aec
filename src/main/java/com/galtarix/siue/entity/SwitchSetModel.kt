/*
 * A response envelope wrapping a SwitchSetData, which starts as a default instance with its own
 * flag defaults.
 */
package com.galtarix.siue.entity

class SwitchSetModel {
    var code: Int = 0
    var msg: String = ""
    var data: SwitchSetData = SwitchSetData()
}

/*
 * Pairs a code and message with a tip; the backticks let `object` serve as a field name.
 */
package com.galtarix.siue.entity

class AppTipsResp {
    var code: Int=0
    var msg: String = ""
    var `object`: AppTipsModel = AppTipsModel()
}

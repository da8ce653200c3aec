/*
 * Reply carrying a code, message, string data and one ComposingStickModel object.
 */
package com.galtarix.siue.entity

class ComposingStickResp {
    var code:Int = 0
    var msg:String = ""
    var data:String = ""
    var obj: ComposingStickModel = ComposingStickModel()
}

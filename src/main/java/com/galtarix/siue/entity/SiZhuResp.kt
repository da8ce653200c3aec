/*
 * A response envelope: a code, a message and a SiZhuModel payload that starts as an empty
 * instance.
 */
package com.galtarix.siue.entity

class SiZhuResp {
    var code: Int = 0
    var msg: String = ""
    var obj: SiZhuModel = SiZhuModel()
}

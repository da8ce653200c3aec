/*
 * A response envelope: a code, a message and a string payload, which default to zero and empty.
 */
package com.galtarix.siue.entity

class SolarTimeResp {
    var code: Int = 0
    var msg: String = ""
    var data: String = ""
}

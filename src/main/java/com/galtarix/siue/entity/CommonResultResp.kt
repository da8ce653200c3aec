/*
 * A minimal result wrapper holding only a code and a message, which default to 0 and "".
 */
package com.galtarix.siue.entity

class CommonResultResp {
    var code: Int = 0
    var msg: String = ""
}

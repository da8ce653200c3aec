/*
 * Wraps usage counters; backticks let the field use the keyword object.
 */
package com.galtarix.siue.entity

class UseCountResp {
    var code = 0
    var msg = ""
    var `object` = UseCountModel()
}

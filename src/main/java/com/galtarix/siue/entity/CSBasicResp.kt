/*
 * Response wrapper pairing a status code and message with a CSBasicModel payload.
 */
package com.galtarix.siue.entity

class CSBasicResp {

    var code: Int = 0
    var msg: String = ""
    var obj: CSBasicModel = CSBasicModel()
}

/*
 * Response pairing status code and message with the pay-flag model.
 */
package com.galtarix.siue.entity

class UserIsPayResp {
    var code = 0
    var msg = ""
    var obj = UserIsPayModel()
}

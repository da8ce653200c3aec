/*
 * Carries a response code, message, description and string payload, each defaulting empty.
 */
package com.galtarix.siue.loginAndVip.model

class CodeLoginModel {
    var code = 0
    var msg = ""
    var desc = ""
    var obj = ""

}

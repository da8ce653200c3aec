/*
 * Pairs a code and message with an update model that starts as an empty, non-null instance.
 */
package com.galtarix.siue.entity

class AppUpdateResp {
    var code: Int=0
    var msg: String = ""
    var obj: AppUpdateModel = AppUpdateModel()
}

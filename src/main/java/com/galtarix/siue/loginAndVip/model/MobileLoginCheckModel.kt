package com.galtarix.siue.loginAndVip.model

/**
 * Wraps a code and message with a data object that starts out empty, never null.
 */
class MobileLoginCheckModel {
    var code = 0
    var msg = ""
    var data = MobileLoginCheckDataModel()
}

package com.galtarix.siue.entity

/**
 * Response wrapper whose obj is a blank WelleVikModel, never null, before any data is set.
 */
class WelleVikResp {
    var code = 0
    var msg = ""
    var obj = WelleVikModel()
}

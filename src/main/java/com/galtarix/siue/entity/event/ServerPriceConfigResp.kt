/*
 * Wraps a code and message around the price config; data stays null until it is filled.
 */
package com.galtarix.siue.entity.event

class ServerPriceConfigResp {
    var code = 0
    var msg = ""
    var data: ServerPriceConfigModel? = null
}

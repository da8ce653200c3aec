package com.galtarix.siue.entity.event

import java.io.Serializable

/** Report prices from api/bsServerConfigApi/getAppServerConfig (serverType 5), in yuan. */
class ServerPriceConfigModel : Serializable {
    /**
     * Serializable so that CSReportPayActivity.start can pass it as an Intent extra.
     */
    var memberPrice = ""
    var normalPrice = ""
}

/*
 * Paged list response carrying status, counts, message and synastry records.
 */
package com.galtarix.siue.entity

class SynastryChartListResp {
    var code = 0
    var count = 0
    var pageCount = 0
    var msg = ""
    var data = ArrayList<SynastryChartListModel>()
}

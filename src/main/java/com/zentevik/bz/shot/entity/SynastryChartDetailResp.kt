/*
 * Response wrapper holding status code, message and chart detail.
 */
package com.zentevik.bz.shot.entity

class SynastryChartDetailResp {
    var code: Int = 0
    var msg: String = ""
    var obj: SynastryChartDetailModel = SynastryChartDetailModel()
}

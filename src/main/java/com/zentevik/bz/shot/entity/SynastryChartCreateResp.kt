/*
 * Pairs a status code and a message with a SynastryChartCreateModel whose hePanId starts at 0.
 */
package com.zentevik.bz.shot.entity

class SynastryChartCreateResp {
    var code: Int = 0
    var msg: String = ""
    var data: SynastryChartCreateModel = SynastryChartCreateModel()
}

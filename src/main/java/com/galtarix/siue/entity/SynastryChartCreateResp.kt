/*
 * A response envelope: a code, a message and a SynastryChartCreateModel payload that starts as a
 * default instance.
 */
package com.galtarix.siue.entity

class SynastryChartCreateResp {
    var code: Int = 0
    var msg: String = ""
    var data: SynastryChartCreateModel = SynastryChartCreateModel()
}

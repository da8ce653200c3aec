/*
 * Holds a response's status code, message and one synastry chart detail.
 */
package com.galtarix.siue.entity

class SynastryChartDetailResp {
    var code = 0
    var msg = ""
    var obj = SynastryChartDetailModel()
}

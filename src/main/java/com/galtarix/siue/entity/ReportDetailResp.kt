/*
 * Wraps one ReportDetailModel with a numeric status code and message.
 */
package com.galtarix.siue.entity

class ReportDetailResp {
    var code:Int=0
    var msg:String=""
    var obj= ReportDetailModel()
}

/*
 * Response wrapper whose data starts as an empty status model and is never null.
 */
package com.galtarix.siue.entity

class GenerateReportStatusResp {

    var code = 0

    var msg = ""

    var data =  GenerateReportStatusModel()
}

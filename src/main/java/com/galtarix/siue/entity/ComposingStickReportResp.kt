/*
 * Paged reply with a code, message, report list, total count and page count.
 */
package com.galtarix.siue.entity

class ComposingStickReportResp {
    var code:Int = 0
    var msg = ""
    var data = arrayListOf<ComposingStickReportModel>()
    var count = 0
    var pageCount = 0
}

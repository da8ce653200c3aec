/*
 * Wraps a page of saved chart cases with status code, message and counts.
 */
package com.galtarix.siue.entity

import java.util.ArrayList

/**
 * 排盘案例响应
 * */
class ComposingStickCaseResp {
    var code = 0
    var msg = ""
    var count = 0
    var pageCount = 0
    var data: ArrayList<ComposingStickCaseModel> = arrayListOf()
}

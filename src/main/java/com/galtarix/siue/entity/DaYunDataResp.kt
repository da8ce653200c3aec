/*
 * Response wrapper pairing code and msg with a list of DaYunDataModel entries.
 */
package com.galtarix.siue.entity

/**
 * 大运响应结果
 */
class DaYunDataResp {
    var code = 0

    var msg = ""

    var obj: ArrayList<DaYunDataModel> = arrayListOf()
}

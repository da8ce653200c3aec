/*
 * Response envelope with a status code, a message and a list of SiZhuDateModel dates.
 */
package com.galtarix.siue.entity

class SiZhuDateResp {
    var code: Int = 0
    var msg: String = ""
    var obj: ArrayList<SiZhuDateModel> = ArrayList()
}

/*
 * Pairs a tianGanDiZhi string with its own mutable list of ShenShaDataModel.
 */
package com.galtarix.siue.entity

class SeniorShenShaChildModel {
    var tianGanDiZhi: String = ""
    var shenShaVoList: ArrayList<ShenShaDataModel> = ArrayList()
}

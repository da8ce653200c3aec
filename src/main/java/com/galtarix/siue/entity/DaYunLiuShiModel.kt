/*
 * Unlike in DaYunDataModel, hour here is an Int that defaults to 0.
 */
package com.galtarix.siue.entity

class DaYunLiuShiModel {

    var hour = 0

    var tianGanHour = ""

    var diZhiHour = ""

    var baZiShenShaVo: BaZiListOnSiZhuModel = BaZiListOnSiZhuModel()

}

/*
 * Java-serializable holder; serializing it also requires the nested BaZiListOnSiZhuModel to be
 * serializable.
 */
package com.galtarix.siue.entity

import java.io.Serializable

class DaYunYearMapModel : Serializable {
    //大运天干年
    var yunTianGan = ""

    var daYunYear = ""

    var yunPaiPanData:BaZiListOnSiZhuModel = BaZiListOnSiZhuModel()

    //流年岁数
    var yunSui = ""

    //大运地支年
    var yunDiZhi = ""

}

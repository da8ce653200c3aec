/*
 * Holds BaZiListOnSiZhuModel entries, a restrictiveRelation string, an isTianGan flag and an
 * IntArray.
 */
package com.galtarix.siue.entity

/**
 * Only pointArr has no default, so every caller must supply it.
 */
class SiZhuGanZhiModel1(listOnSiZhuModel: List<BaZiListOnSiZhuModel> = ArrayList(), restrictiveRelation: String = "", isTianGan: Boolean = false, pointArr: IntArray) {
    var listOnSiZhuModel: List<BaZiListOnSiZhuModel> = listOnSiZhuModel
    var restrictiveRelation: String = restrictiveRelation
    var isTianGan: Boolean = isTianGan
    var pointArr: IntArray = pointArr
}

/*
 * Holds a string list, an int list and a restrictiveRelation string, all empty by default.
 */
package com.galtarix.siue.entity

class SiZhuGanZhiModel(stringArr: List<String> = ArrayList(), pointArr: List<Int> = ArrayList(), restrictiveRelation: String = "") {
    var stringArr: List<String> = stringArr
    var pointArr: List<Int> = pointArr
    var restrictiveRelation: String = restrictiveRelation
}

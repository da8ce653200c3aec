/*
 * Mutable record of four String fields, each empty by default.
 */
package com.galtarix.siue.entity

class SCDaYunYearMapModel {
    var daYunYear: String = ""
    var yunSui: String = ""
    var yunTianGan: String = ""
    var yunDiZhi: String = ""
}

/*
 * Mutable record of sex, two date strings, and user case id and name.
 */
package com.galtarix.siue.entity

class SCBasicInfoModel {
    var sex: Int = 0
    var solarTime: String = ""
    var nongLiDate: String = ""
    var userCaseId: Long = 0
    var userCaseName: String = ""
}

/*
 * Holds a report text with its year, month, day, hour and sex strings.
 */
package com.galtarix.siue.entity

class PaiPanReportModel {

    var id : Long = 0

    var year : String = ""

    var month : String = ""

    var day : String = ""

    var hour : String = ""

    var sex : String = ""

    var report : String = ""

}

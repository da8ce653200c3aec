/*
 * Holds a report's text along with the year, month, day, hour and sex it belongs to.
 */
package com.zentevik.bz.shot.entity

class PaiPanReportModel {
    var id:Long = 0
    var year = ""
    var month = ""
    var day = ""
    var hour = ""
    var sex = ""
    var report = ""
}

/*
 * Holds date parts and formats them on demand.
 */
package com.galtarix.siue.entity

class SiZhuDateModel {
    var year = ""
    var month = 0
    var day = 0
    var hour = 0

    val formatDate: String
        get(){
            val mon = String.format("%02d", month)
            val d = String.format("%02d", day)
            val h = String.format("%02d", hour)
            // Year "1990", month 3, day 7, hour 5 gives "1990-03-07 05:00"; minutes are always 00.
            return "$year-$mon-$d $h:00"
        }
}

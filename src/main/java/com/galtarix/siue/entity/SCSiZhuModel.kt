/*
 * Holds five strings and counts the lines in fuXin and zhuXin.
 */
package com.galtarix.siue.entity

class SCSiZhuModel {
    var title: String = ""
    var tianGan: String = ""
    var diZhi: String = ""
    var zhuXin: String = ""
    var fuXin: String = ""

    val listFuXingSize:Int
        get() {
            // Recomputed on each read; an empty fuXin yields 1, not 0.
            return fuXin.split("\n").size
        }

    val listZhuXingSize: Int
        get() {
            return zhuXin.split("\n").size
        }
}

/*
 * Holds one selectable entry: a title plus stem and branch values, each with its own selection
 * flag, and both flags start false.
 */
package com.zentevik.bz.shot.entity

class SiZhuSelectModel(
        var title: String,
        var tianGanValue: String,
        var diZhinValue: String) {
    var isTianGanSelect: Boolean = false
    var isDiZhiSelect: Boolean = false
}

/*
 * Holds one selectable entry: a title, its tianGan and diZhi values, and a separate selection flag
 * for each value, both starting false.
 */
package com.galtarix.siue.entity

class SiZhuSelectModel {
    var title: String
    var tianGanValue: String
    var diZhinValue: String
    var isDiZhiSelect: Boolean = false
    var isTianGanSelect: Boolean = false

    constructor(title: String, tianGanValue: String, diZhinValue: String) {
        this.title = title
        this.tianGanValue = tianGanValue
        this.diZhinValue = diZhinValue
    }
}

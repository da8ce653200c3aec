/*
 * Mutable record of five String fields, each empty by default.
 */
package com.galtarix.siue.entity

class SCDetailItemModel {
    var title: String = ""
    var case1: String = ""
    var case2: String = ""
    var jieXi: String = ""
    var paraphrase: String = ""
}

/*
 * A plain mutable holder for five strings; the constructor copies each argument into its matching
 * property.
 */
package com.galtarix.siue.entity

class SiZhuLiuTongModel {
    var heavenlyStem: String = "天干"
    var earthlyBranch: String = "地支"
    var mainStar: String = "主星"
    var subStar: String = "副星"
    /**
     * This is the only field whose default is empty; the other four default to their own label
     * text.
     */
    var restrictiveRelation: String = ""

    constructor(
        heavenlyStem: String = "天干",
        earthlyBranch: String = "地支",
        mainStar: String = "主星",
        subStar: String = "副星",
        restrictiveRelation: String = "",
    ) {
        this.heavenlyStem = heavenlyStem
        this.earthlyBranch = earthlyBranch
        this.mainStar = mainStar
        this.subStar = subStar
        this.restrictiveRelation = restrictiveRelation
    }
}

/*
 * A response wrapper with a code, a message and an almanac payload.
 */
package com.galtarix.siue.entity

class ChineseAlmanacResp {
    var code: Int = 0
    var msg: String = ""
    /**
     * Starts as a new ChineseAlmanacModel, so obj is non-null before any data is set.
     */
    var obj = ChineseAlmanacModel()
}

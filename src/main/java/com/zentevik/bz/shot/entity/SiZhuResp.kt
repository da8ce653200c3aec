/*
 * Pairs a status code and a message with one SiZhuModel, which defaults to an empty instance.
 */
package com.zentevik.bz.shot.entity

class SiZhuResp {
    var code: Int = 0
    var msg: String = ""
    var obj: SiZhuModel = SiZhuModel()
}

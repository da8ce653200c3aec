/*
 * Wraps a code and message around a WuYunLiuQiModel; obj starts as an empty model rather than
 * null.
 */
package com.galtarix.siue.entity

class WuYunLiuQiResp {
    var code: Int = 0
    var msg: String = ""
    var obj = WuYunLiuQiModel()
}

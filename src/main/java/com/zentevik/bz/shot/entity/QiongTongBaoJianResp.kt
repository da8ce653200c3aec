/*
 * Response wrapper carrying a code, a message and a list of passages.
 */
package com.zentevik.bz.shot.entity

class QiongTongBaoJianResp {
    var code = 0
    var msg = ""
    var obj = arrayListOf<QiongTongBaoJianModel>()
}

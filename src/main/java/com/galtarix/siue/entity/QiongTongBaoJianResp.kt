/*
 * Wraps a list of QiongTongBaoJianModel entries with a status code and message.
 */
package com.galtarix.siue.entity

class QiongTongBaoJianResp {
    var code=0
    var msg=""
    var obj=arrayListOf<QiongTongBaoJianModel>()
}

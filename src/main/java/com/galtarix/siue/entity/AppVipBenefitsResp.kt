/*
 * A code, a message and a list of benefit entries that starts empty rather than null.
 */
package com.galtarix.siue.entity

/**
 * app VIP权益信息
 */
class AppVipBenefitsResp {
    var code = 0
    var msg = ""
    var `object` : ArrayList<AppVipBenefitsModel> = arrayListOf()
}

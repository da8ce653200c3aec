/*
 * Wraps a code, a message and a mutable, initially empty list of coupons.
 */
package com.galtarix.siue.loginAndVip.model

/**
 * 描述：优惠号召
 *
 */
class PreferentialConfigModel {
    var code = 0
    var msg = ""
    var obj = ArrayList<CouponModel>()

}

/*
 * Holds a code, message, nullable activity config, and a coupon list only this class can assign.
 */
package com.galtarix.siue.loginAndVip.model

class VipActivityModel {
    var code = 0
    var msg = ""
    var obj //	优惠信息
            : ActivityConfigModel? = null
    var couponList //	优惠券信息
            : List<CouponModel>? = null
        private set

}

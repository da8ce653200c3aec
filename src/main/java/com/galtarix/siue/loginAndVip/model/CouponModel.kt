/*
 * Stores a coupon as a LitePal row that Gson can also fill, with derived countdown and VIP name.
 */
package com.galtarix.siue.loginAndVip.model

import com.google.gson.annotations.SerializedName
import app.account.user.session.VipTypeMapper
import org.litepal.crud.LitePalSupport

class CouponModel : LitePalSupport() {

    /**
     * The JSON key tableId fills the row id, while the JSON key id goes to couponId.
     */
    @SerializedName("tableId")
    var id: Long = 0

    @SerializedName("id")
    var couponId: Long = 0
    var vipType = ""
    var vipTimes: String? = null
    var price = ""
    var retUrl = ""
    var retContent = ""
    var notifiType = 0
    var couponStartTime: Long = 0
    var cDown //优惠券的截止时间
            : Long = 0
    /**
     * For example, a cDown of 5 gives 300000.
     */
    val downTimeMills: Long // 从服务器下发分钟单位，转成毫秒
        get() = cDown * 60 * 1000

    /**
     * Worked out from vipType each time it is read.
     */
    val vipValueByValue: String
        get() = VipTypeMapper.toVipName(vipType)
}

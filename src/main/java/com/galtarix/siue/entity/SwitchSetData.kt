/*
 * Holds feature and payment switches: the first three flags start false, the later flags start
 * true, and both method fields start at PAY_METHOD_BOTH from the companion constants.
 */
package com.galtarix.siue.entity

class SwitchSetData {
    var if_need_vip: Boolean = false
    var is_show_install: Boolean = false
    var is_show_update_version: Boolean = false

    var payReferer: String = ""

    /**
     * 1:微信支付宝；2:微信；3:支付宝
     */
    var payMethod: Int = PAY_METHOD_BOTH

    /**
     * It uses the same constant set and the same default as payMethod.
     */
    var wxPayMethod: Int = PAY_METHOD_BOTH

    var is_have_pay: Boolean = true
    var is_have_pai_pan_report: Boolean = true
    var is_have_pai_pan_report_detail: Boolean = true
    var is_have_he_pan: Boolean = true
    var is_show_he_pan_paraphrase: Boolean = true
    var is_show_official: Boolean = true
    var is_show_gu_zhong: Boolean = true
    var is_show_ancient_book: Boolean = true
    var is_show_person_calender: Boolean = true
    var is_show_hour_detail: Boolean = true
    var is_show_lucky_day: Boolean = true
    var is_show_func: Boolean = true

    companion object {
        /**
         * These values match the 1/2/3 table documented on payMethod.
         */
        const val PAY_METHOD_BOTH = 1
        const val PAY_METHOD_WECHAT = 2
        const val PAY_METHOD_ALIPAY = 3
    }
}

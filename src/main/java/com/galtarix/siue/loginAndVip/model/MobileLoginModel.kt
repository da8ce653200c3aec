/*
 * Holds the prefetch result, error message, auth token and mobile number, with false or empty
 * defaults.
 */
package com.galtarix.siue.loginAndVip.model

class MobileLoginModel {
    /**
     * 请求预取号结果，可选值：true，false
     */
    var isPrefetchResult = false

    /**
     * 错误描述信息
     */
    var msg = ""

    /**
     * 鉴权id
     */
    var token = ""

    /**
     * 手机号
     */
    var mobile = ""
}

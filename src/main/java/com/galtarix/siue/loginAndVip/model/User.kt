package com.galtarix.siue.loginAndVip.model

/** The signed-in account as the server returns it (`obj` of the login and VIP answers). */
class User(
    var id: String = "",
    var userId: String = "",
    var username: String = "",
    var password: String = "",
    var nickName: String = "",
    var loginType: String = "",
    var vipDay: String = "",
    var vipType: String = "",
    var isVip: Int = 0,
    var isLogin: Boolean = false
)

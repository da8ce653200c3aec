package com.galtarix.siue.loginAndVip.model

/** The plain code/msg answer of api/delAccount. */
class AdConfigModel(var code: Int = 0, var msg: String = "")

package com.galtarix.siue.loginAndVip.model

/** The pop-up pay page's config: its goods, and whether the page is open (isOpen != 0). */
class VipConfigModel(var code: Int = 0, var msg: String = "", @get:JvmName("getIsOpen") var isOpen: Int = 0, var obj: List<VipGoodsModel> = ArrayList())

package com.galtarix.siue.loginAndVip.model

/** The account answers (api/userIsVip, api/updatePswOnNew): code 200 with the user in obj. */
class ApiModel(var code: Int = 0, var msg: String = "", var obj: User = User())

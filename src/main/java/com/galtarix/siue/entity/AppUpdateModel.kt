/*
 * Mutable update fields, all empty strings except isRenew, which starts at 1.
 */
package com.galtarix.siue.entity

/**
 * app版本更新信息
 */
class AppUpdateModel {
    var appName = ""
    var apkUrl = ""
    var renewContent = ""
    var versionName = ""
    var isRenew = 1
}

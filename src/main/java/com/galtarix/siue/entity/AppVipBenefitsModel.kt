/*
 * Three string fields, all empty by default, that describe one benefit entry.
 */
package com.galtarix.siue.entity

/**
 * app VIP权益项
 */
class AppVipBenefitsModel {
    var functionName = ""
    var functionImg = ""
    var details = ""
}

/*
 * Carries a single boolean flag, isShowVipDown, which starts as false.
 */
package com.galtarix.siue.entity

class UserIsPayModel {
    var isShowVipDown = false
}

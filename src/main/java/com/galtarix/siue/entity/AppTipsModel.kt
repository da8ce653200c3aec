/*
 * Holds a single mutable text value, empty until it is assigned.
 */
package com.galtarix.siue.entity

/**
 * app弹窗提示
 */
class AppTipsModel {
    var content: String = ""
}

/*
 * Wraps one PerpetualCalendarModel with a numeric status code and message.
 */
package com.galtarix.siue.entity

class PerpetualCalendarResp {
    var code:Int=0
    var msg:String=""
    var obj=PerpetualCalendarModel()
}

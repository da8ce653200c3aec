/*
 * Wraps one PersonalCalenderBasicModel with a numeric status code and message.
 */
package com.galtarix.siue.entity

class PersonalCalenderBasicResp {
    var code:Int=0
    var msg:String=""
    var obj=PersonalCalenderBasicModel()
}

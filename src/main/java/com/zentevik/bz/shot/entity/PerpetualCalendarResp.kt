/*
 * Response wrapper carrying a code, a message and one day's calendar model.
 */
package com.zentevik.bz.shot.entity

class PerpetualCalendarResp {
    var code = 0
    var msg = ""
    var obj = PerpetualCalendarModel()
}

/*
 * Response wrapper carrying a code, a message and a list of hour models.
 */
package com.zentevik.bz.shot.entity

class PerpetualCalendarHourResp {
    var code = 0
    var msg = ""
    var obj = arrayListOf<PerpetualCalendarHourModel>()
}

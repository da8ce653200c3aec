/*
 * Wraps a response code, a message and a list of hour models that starts empty.
 */
package com.galtarix.siue.entity

import java.util.ArrayList

class PerpetualCalendarHourResp {
    var code : Int = 0

    var msg : String = ""

    var obj : ArrayList<PerpetualCalendarHourModel> = ArrayList()
}

/*
 * Response wrapper carrying a code, a message and one personal chart model.
 */
package com.zentevik.bz.shot.entity

class PersonalCalenderBasicResp {
    var code = 0
    var msg = ""
    var obj = PersonalCalenderBasicModel()
}

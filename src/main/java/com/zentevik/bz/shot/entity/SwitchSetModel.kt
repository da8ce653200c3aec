/*
 * Pairs a status code and a message with a SwitchSetData that starts with its own default flags.
 */
package com.zentevik.bz.shot.entity

class SwitchSetModel {
    var code:Int=0
    var msg:String=""
    var data:SwitchSetData=SwitchSetData()
}

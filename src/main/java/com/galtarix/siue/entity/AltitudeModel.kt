/*
 * A plain holder for a code that starts at -1, a message and string data.
 */
package com.galtarix.siue.entity

class AltitudeModel {
    var code = -1
    var msg:String = ""
    var data:String = ""
}

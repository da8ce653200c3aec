/*
 * Response that holds a status code, a message and a single string payload in data.
 */
package com.zentevik.bz.shot.entity

class SolarTimeResp {
    var code: Int = 0
    var msg: String = ""
    var data: String = ""
}

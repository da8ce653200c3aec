/*
 * Usage counters for free, used, owned and remaining, each starting at zero.
 */
package com.galtarix.siue.entity

class UseCountModel {
    var freeCount: Int = 0          //"免费总次数"
    var useNumber: Int = 0          //"使用次数"
    var haveNumber: Int = 0         //"拥有次数"
    var remainCount: Int = 0        //"剩余次数"
}

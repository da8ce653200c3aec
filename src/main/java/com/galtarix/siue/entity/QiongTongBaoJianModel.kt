/*
 * Holds one entry with an id, a name, a sentence and its translation.
 */
package com.galtarix.siue.entity

class QiongTongBaoJianModel {
    var id:Long=0L
    var name:String=""
    var sentence:String=""
    var translate:String=""
}

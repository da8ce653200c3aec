/*
 * Holds one named passage with its original text, its reading and an id.
 */
package com.zentevik.bz.shot.entity

class QiongTongBaoJianModel {
    var name  = ""         //名称
    var sentence = ""           //原文
    var translate = ""      //解读
    var id:Long = 0
}

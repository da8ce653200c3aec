/*
 * A serializable row of string fields, marked as a title row by isTitle. The list getters and
 * counts are worked out again on every read, from newline-split strings and from the shenSha list.
 */
package com.galtarix.siue.entity

import java.io.Serializable

class BaZiListOnSiZhuModel : Serializable {
    var isTitle: Boolean = false
    var title: String = ""
    var tianGan: String = ""
    var diZhi: String = ""
    var zhuXin: String = ""
    var fuXin: String = ""
    var zangGan: String = ""
    var xinYun: String = ""
    var paraphrase: String = ""
    var kongWang: String = ""
    var naYin: String = ""
    var xun: String = ""

    //神煞
    var shenSha: String = ""
    var zangGanSize: Int = 1
    var zhuXinStr: String = ""
    var fuXinStr: String = ""
    var itemLunarDate: String = ""

    //神煞列表
    val shenShaVoList: ArrayList<ShenShaDataModel> = arrayListOf()
    /**
     * An empty fuXin still gives one empty entry.
     */
    fun getFuXingList(): List<String> = fuXin.split("\n")
    val shenShaCount: Int get() = shenShaVoList.size
    /**
     * Example: zangGan "a\nb" counts 2, while an empty zangGan still counts 1.
     */
    val zangGanCount: Int get() = getZangGanList().size
    fun getZangGanList(): List<String> = zangGan.split("\n")

}

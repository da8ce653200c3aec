package com.galtarix.siue.entity

/**
 * 五运六气 of a date. wuyun holds the five 运 steps as "name:value" pieces joined by ";", liuqi the
 * six 气 steps as "name:value" lines; the four *Analysis texts open on the detail screen.
 */
class WuYunLiuQiModel {
    /**
     * Every field starts as "" so a key missing from the answer reads as empty, not null.
     */
    var nongLi: String = ""
    var zhongYun: String = ""
    var siTian: String = ""
    var zaiQuan: String = ""
    var yunQiZhuCong: String = ""
    var yunQiShunNi: String = ""
    var yunQiTonHua: String = ""
    var wuyun: String = ""
    var liuqi: String = ""
    var yearAnalysis: String = ""
    var yunqiAnalysis: String = ""
    var wuyunAnalysis: String = ""
    var liuqiAnalysis: String = ""
}

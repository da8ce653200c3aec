/*
 * Holds feature switches as one Boolean per feature, plus a payReferer string that defaults to
 * empty.
 */
package com.zentevik.bz.shot.entity

class SwitchSetData {
    var if_need_vip: Boolean = false
    var is_show_install: Boolean = false
    var is_show_update_version: Boolean = false
    var payReferer: String = ""
    /**
     * From this flag on, every flag defaults to true, so a new instance has them set unless they
     * are overwritten; the three flags above default to false.
     */
    var is_have_pay: Boolean = true
    var is_have_pai_pan_report: Boolean = true
    var is_have_pai_pan_report_detail: Boolean = true
    var is_have_he_pan: Boolean = true
    var is_show_he_pan_paraphrase: Boolean = true
    var is_show_official: Boolean = true
    var is_show_gu_zhong: Boolean = true
    var is_show_ancient_book: Boolean = true
    var is_show_person_calender: Boolean = true
    var is_show_hour_detail: Boolean = true
    var is_show_lucky_day: Boolean = true
    var is_show_func: Boolean = true
}

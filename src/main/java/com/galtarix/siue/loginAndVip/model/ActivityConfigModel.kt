package com.galtarix.siue.loginAndVip.model

class ActivityConfigModel {
    var id: Long = 0

    var activeId //	后台活动的id
            : String = ""

    var activeType = -1

    var activeName //后台活动的名称
            : String = ""
    var vipKey //VIP标识
            : String = ""
    var appid: String = ""
    var appName: String = ""

    var state = -1
    var stTime: String = "" //	活动开始时间
    var endTime: String = "" //	活动结束时间

    var activityDeadline //限时活动倒计时截止 单位 毫秒
            : Long = 0
    var oldPrice: String = ""
    var newPrice: String = ""

    var newUserTime //新用户倒计时 单位 毫秒
            : Long = 0

    var saleCycle //duration time
            : Long = 0
    var saleBanner: String = "" //首页顶栏banner
    var backgroundUrl: String? = null //页面背景
    var imageUrl: String? = null

    var paperWork: String = ""
    var createDate: String = "" //	创建时间
    var updateDate: String = "" //	更新时间
    var remark: String = ""

    // saleCycle is in minutes, the other countdowns are already in milliseconds
    val downTimeMills: Long
        get() = if (activeType == 1) newUserTime else if (activeType == 2) saleCycle * 60 * 1000 else activityDeadline
    /**
     * Only types 2 and 3 need their start time kept; other types use server-given values.
     */
    val isNeedSaveStartTime: Boolean
        get() = activeType == 2 || activeType == 3
}

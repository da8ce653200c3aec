/*
 * Holds a report: a status, the chart data, the pillar columns and a PaiPanReportModel.
 */
package com.galtarix.siue.entity

import app.common.core.util.DateUtils
import java.util.ArrayList

class ReportDetailModel {

    var reportStatus:Int=0
    var animal:String=""
    var solarTime:String=""
    var baZi=BaZiModel()
    var baZiVos: ArrayList<BaZiListOnSiZhuModel> = ArrayList()
    var paiPanReport = PaiPanReportModel()


    /**
     * Rewrites solarTime from the dash-separated pattern into one with 年, 月 and 日 markers, keeping
     * the same time part.
     */
    fun getDateFormat() : String {
        return DateUtils.convertDateFormat(solarTime,"yyyy-MM-dd HH:ss","yyyy年MM月dd日 HH:ss")
    }
}

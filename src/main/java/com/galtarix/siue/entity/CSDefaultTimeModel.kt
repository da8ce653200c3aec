/*
 * A record persisted through LitePal, holding a selected date, its description, a type position
 * and a DST flag.
 */
package com.galtarix.siue.entity

import app.common.core.util.DateUtils
import org.litepal.crud.LitePalSupport

/**
 * Each construction evaluates the default for selectDate again, so a new object takes the current
 * date unless one is passed.
 */
class CSDefaultTimeModel(val defaultType: Int = 1, var selectDate: String = DateUtils.getCurrentDate(),
                         var dateDesc: String = "", var typePosition: Int = 0, var isDST: Boolean = false) : LitePalSupport() {
    var id: Long = 1
}

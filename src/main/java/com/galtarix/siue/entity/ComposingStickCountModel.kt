/*
 * Holds a daily count with its time, saved and queried through LitePal.
 */
package com.galtarix.siue.entity

import org.litepal.crud.LitePalSupport

class ComposingStickCountModel(
        var time: Long,
        var todayCount:Int
): LitePalSupport() {
    /**
     * id
     */
    var id: Long = 0
}

/*
 * Holds one lunar calendar entry that can nest child entries and gives wheel pickers its
 * lunarValue text.
 */
package com.galtarix.siue.entity

import com.github.gzuliyujiang.wheelview.contract.TextProvider

import java.io.Serializable
import java.util.ArrayList

class LunarCalendarModel : Serializable, TextProvider {
    var lunarValue : String = ""
    var time : String = ""
    var dataList = ArrayList<LunarCalendarModel>()

    /**
     * The wheel displays lunarValue, not time.
     */
    override fun provideText(): String {
        return lunarValue
    }
}

/*
 * A row with a title, value, description and status string, plus a mapping from that status to an
 * icon.
 */
package com.galtarix.siue.entity

import android.text.TextUtils
import com.galtarix.siue.R

class ChineseAlmanacFiveListModel(
    var title: String,
    var value: String,
    var valueDesc: String,
    var jiStatus: String
) {
    /**
     * The match is exact: "凶" gives ji_5 and "平" gives ji_6. Any other status, including an empty
     * one, falls through to ji_4.
     */
    fun getJiStatusImageRes(): Int {
        return when {
            TextUtils.equals(jiStatus, "凶") -> R.mipmap.ji_5
            TextUtils.equals(jiStatus, "平") -> R.mipmap.ji_6
            else -> R.mipmap.ji_4
        }
    }
}

/*
 * Response wrapper carrying a nested DictCode payload.
 */
package com.galtarix.siue.entity

class DictCodeBean {

    var code: Int = 0
    /**
     * Backticks are needed because object is a Kotlin keyword.
     */
    var `object`: DictCode = DictCode()
    var msg = ""



    class DictCode {

        var dictCode = ""

    }
}

/*
 * Collects string keys for code that stores and reads values by key, so the writer and reader of a
 * value must use the same constant for it to be found.
 */
package com.galtarix.siue.entity

object Params {

    const val KEY_MODEL = "key_model"

    const val KEY_TYPE = "key_type"

    const val KEY_SOLAR_CALENDAR = "key_solar_calendar"

    const val KEY_DATE = "key_date"

    const val KEY_ADDRESS = "key_address"

    const val KEY_NAME = "key_name"

    const val KEY_SOLAR_TIME = "key_solar_time"

    const val KEY_ID = "key_id"

    const val KEY_INDEX = "key_index"

    const val KEY_IS_EXAMPLE = "key_is_example"

    const val KEY_IS_SAVE_CASE = "key_is_save_case"

    const val KEY_CASE_NAME = "key_case_name"

    const val KEY_SEX = "key_sex"

    const val KEY_CONTENT = "key_content"

    const val KEY_REPORT_ID = "key_report_id"

    const val KEY_IS_DST = "key_is_dst"

    const val KEY_LONGITUDE = "key_longitude"

    const val KEY_LATITUDE = "key_latitude"
    /**
     * Unlike the key_-prefixed constants above, this value is plain "title".
     */
    const val KEY_TITLE = "title"

    const val KEY_DATE_TYPE = "key_date_type"

    /**
     * These two use camel-case names and capitalised values, unlike the KEY_ constants.
     */
    const val payType = "PayType"
    const val orderUrl = "OrderUrl"

}

/*
 * Integer event tag constants, implicitly public static final because they are interface fields,
 * all with distinct values. They match the int tag type that EventBusBean in this package carries.
 */
package com.galtarix.siue.entity.event;

public interface EventTagConfig {

    int TAG_SELECT_CASE = 10001;
    int TAG_REPORT_PAY_SUCCESS = 10002;
    int TAG_SYNASTRY_CHART_CREATE_SUCCESS = 10003;
    int TAG_ADD_COMPOSING_STICK_SUCCESS = 10004;
    int TAG_COMPOSING_STICK_COUNT_UPDATE = 10005;
    int TAG_CS_DEFAULT_TIME_UPDATE = 10006;
    int TAG_HOUR_CHANGE = 10007;
    int TAG_LOCATION_PERMISSION = 14124;
    int TAG_REFRESH_USER_ERROR = 99997;
    int TAG_SWITCH_SUCCESS = 99996;
    int TAG_FINISH_VIP_ACT = 99998;

}

/*
 * Reads the channel name from the app's string resources and looks it up in a fixed name-to-id
 * table, giving null for any name not listed.
 */
package com.galtarix.siue.loginAndVip.model

import com.galtarix.siue.R
import com.galtarix.siue.App

/**
 * Maps the build channel name to its channel id.
 */
object ChannelIdConfig {
    private const val CHANNEL_ID_HUAWEI = 8
    private const val CHANNEL_ID_VIVO = 9
    private const val CHANNEL_ID_XIAOMI = 11
    private const val CHANNEL_ID_OPPO = 12
    private const val CHANNEL_ID_TECENT = 13
    private const val CHANNEL_ID_WANDOUJIA = 14
    private const val CHANNEL_ID_SANGUAN = 15
    private const val CHANNEL_ID_BAIDU = 16
    private const val CHANNEL_ID_MEIZI = 17
    private const val CHANNEL_ID_HONOR = 21
    private const val CHANNEL_ID_OFFICIAL = 22
    private const val CHANNEL_ID_DOWNLY = 24
    /**
     * Keys must match the resource text exactly, including case.
     */
    private val values = hashMapOf(
        Pair("huawei", CHANNEL_ID_HUAWEI),
        Pair("vivo", CHANNEL_ID_VIVO),
        Pair("xiaomi", CHANNEL_ID_XIAOMI),
        Pair("oppo", CHANNEL_ID_OPPO),
        Pair("tecent", CHANNEL_ID_TECENT),
        Pair("wandoujia", CHANNEL_ID_WANDOUJIA),
        Pair("three", CHANNEL_ID_SANGUAN),
        Pair("baidu", CHANNEL_ID_BAIDU),
        Pair("meizu", CHANNEL_ID_MEIZI),
        Pair("honor", CHANNEL_ID_HONOR),
        Pair("official", CHANNEL_ID_OFFICIAL),
        Pair("downly", CHANNEL_ID_DOWNLY)
    )

    /**
     * Lets Java callers reach the getter as a static method on ChannelIdConfig.
     */
    @JvmStatic
    val value: Int?
        get() {
            // The resource is read again on every access; nothing is cached.
            val channel = App.getInstance().getString(R.string.channel)
            return values[channel]
        }
}

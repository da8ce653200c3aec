package com.galtarix.siue.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.galtarix.siue.entity.event.EventBusBean
import org.greenrobot.eventbus.EventBus

/**
 * Each minute's time tick asks the calendar to re-check the current hour (event tag 10007).
 */
class HourChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // ACTION_TIME_TICK comes about once a minute, and only to receivers registered at runtime.
        // Other actions delivered here post nothing.
        if (Intent.ACTION_TIME_TICK == intent.action) EventBus.getDefault().post(EventBusBean(10007))
    }
}

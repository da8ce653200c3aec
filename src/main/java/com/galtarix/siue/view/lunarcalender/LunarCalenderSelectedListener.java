/*
 * Callback that receives five selected values as plain objects.
 */
package com.galtarix.siue.view.lunarcalender;

public interface LunarCalenderSelectedListener {
    void onLinkageSelected(Object first, Object second, Object third,Object fourth,Object fifth);
}

// Stand-in for AndroidPicker (gzuliyujiang) wheelview OnWheelChangedListener.
package com.github.gzuliyujiang.wheelview.contract;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

public interface OnWheelChangedListener {
    default void onWheelScrolled(WheelView view, int offset) {}
    default void onWheelSelected(WheelView view, int position) {}
    /** state: 0 idle, 1 dragging, 2 scrolling */
    default void onWheelScrollStateChanged(WheelView view, int state) {}
    default void onWheelLoopFinished(WheelView view) {}
}

// Stand-in for AndroidPicker (gzuliyujiang) wheelview WheelFormatter: turns a wheel item into its text.
package com.github.gzuliyujiang.wheelview.contract;

public interface WheelFormatter {
    String formatItem(Object item);
}

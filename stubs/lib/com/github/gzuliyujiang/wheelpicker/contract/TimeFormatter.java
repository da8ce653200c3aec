// Stand-in for AndroidPicker (gzuliyujiang) wheelpicker TimeFormatter.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface TimeFormatter {
    String formatHour(int hour);
    String formatMinute(int minute);
    String formatSecond(int second);
}

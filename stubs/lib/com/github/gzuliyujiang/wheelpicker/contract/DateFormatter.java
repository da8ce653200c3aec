// Stand-in for AndroidPicker (gzuliyujiang) wheelpicker DateFormatter.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface DateFormatter {
    String formatYear(int year);
    String formatMonth(int month);
    String formatDay(int day);
}

// Stand-in for AndroidPicker (gzuliyujiang) wheelpicker OnDatePickedListener.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}

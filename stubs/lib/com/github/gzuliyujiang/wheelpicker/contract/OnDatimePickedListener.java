// Stand-in for AndroidPicker (gzuliyujiang) wheelpicker OnDatimePickedListener.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatimePickedListener {
    void onDatimePicked(int year, int month, int day, int hour, int minute, int second);
}

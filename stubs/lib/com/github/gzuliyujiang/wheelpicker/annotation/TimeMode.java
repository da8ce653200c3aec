// Stand-in for AndroidPicker (gzuliyujiang) wheelpicker TimeMode: whether the time wheels show seconds.
package com.github.gzuliyujiang.wheelpicker.annotation;

public @interface TimeMode {
    int NONE = -1, HOUR_24_NO_SECOND = 0, HOUR_24_HAS_SECOND = 1, HOUR_12_NO_SECOND = 2, HOUR_12_HAS_SECOND = 3;
}

// Stand-in for AndroidPicker (gzuliyujiang) wheelpicker DateMode: which of year, month and day the date wheels show.
package com.github.gzuliyujiang.wheelpicker.annotation;

public @interface DateMode {
    int NONE = -1, YEAR_MONTH_DAY = 0, YEAR_MONTH = 1, MONTH_DAY = 2;
}

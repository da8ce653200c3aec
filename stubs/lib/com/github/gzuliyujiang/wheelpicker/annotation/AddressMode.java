// Stand-in for AndroidPicker (gzuliyujiang) wheelpicker AddressMode: which address levels the picker shows.
package com.github.gzuliyujiang.wheelpicker.annotation;

public @interface AddressMode {
    int PROVINCE_CITY_COUNTY = 0, PROVINCE_CITY = 1, CITY_COUNTY = 2;
}

// Stand-in for AndroidPicker (gzuliyujiang) wheelpicker CountyEntity.
package com.github.gzuliyujiang.wheelpicker.entity;

public class CountyEntity extends AddressEntity {
}

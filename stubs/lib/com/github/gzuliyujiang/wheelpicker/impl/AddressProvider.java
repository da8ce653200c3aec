// Stand-in for AndroidPicker (gzuliyujiang) wheelpicker impl.AddressProvider (decompiled as wheelpicker.b.a): provinces, cities
// and counties as three linked wheels; the AddressMode says which levels show.
package com.github.gzuliyujiang.wheelpicker.impl;

import com.github.gzuliyujiang.wheelpicker.annotation.AddressMode;
import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelpicker.entity.AddressEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.util.ArrayList;
import java.util.List;

public class AddressProvider implements LinkageProvider {
    private final List<ProvinceEntity> data;
    private final int addressMode;

    public AddressProvider(List<ProvinceEntity> data, int addressMode) {
        this.data = data;
        this.addressMode = addressMode;
    }

    @Override
    public boolean firstLevelVisible() { return addressMode != AddressMode.CITY_COUNTY; }
    @Override
    public boolean thirdLevelVisible() { return addressMode != AddressMode.PROVINCE_CITY; }
    @Override
    public List<?> provideFirstData() { return data; }

    @Override
    public List<?> linkageSecondData(int firstIndex) {
        return firstIndex < data.size() ? data.get(firstIndex).getCityList() : new ArrayList<>();
    }

    @Override
    public List<?> linkageThirdData(int firstIndex, int secondIndex) {
        List<?> cities = linkageSecondData(firstIndex);
        return secondIndex < cities.size() ? ((CityEntity) cities.get(secondIndex)).getCountyList() : new ArrayList<>();
    }

    @Override
    public int findFirstIndex(Object firstValue) { return find(data, firstValue); }
    @Override
    public int findSecondIndex(int firstIndex, Object secondValue) { return find(linkageSecondData(firstIndex), secondValue); }
    @Override
    public int findThirdIndex(int firstIndex, int secondIndex, Object thirdValue) { return find(linkageThirdData(firstIndex, secondIndex), thirdValue); }

    /** Index of the entity equal to the value or named or coded by it; 0 when none. */
    private static int find(List<?> list, Object value) {
        for (int i = 0; i < list.size(); i++) {
            AddressEntity e = (AddressEntity) list.get(i);
            if (e.equals(value) || String.valueOf(value).equals(e.getName()) || String.valueOf(value).equals(e.getCode())) return i;
        }
        return 0;
    }
}

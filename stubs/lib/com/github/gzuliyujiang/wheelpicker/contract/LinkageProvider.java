// Stand-in for AndroidPicker (gzuliyujiang) wheelpicker LinkageProvider: the data of three linked wheels.
package com.github.gzuliyujiang.wheelpicker.contract;

import java.util.List;

public interface LinkageProvider {
    int INDEX_NO_FOUND = -1;
    boolean firstLevelVisible();
    boolean thirdLevelVisible();
    List<?> provideFirstData();
    List<?> linkageSecondData(int firstIndex);
    List<?> linkageThirdData(int firstIndex, int secondIndex);
    int findFirstIndex(Object firstValue);
    int findSecondIndex(int firstIndex, Object secondValue);
    int findThirdIndex(int firstIndex, int secondIndex, Object thirdValue);
}

package com.galtarix.siue.view.lunarcalender;

import java.util.List;

/**
 * Supplies the lists for a five-wheel linked picker. Each deeper level's list is derived from the
 * indices already chosen above it.
 */
public interface FiveLinkageProvider {
    /**
     * Marks a lookup with no match. LunarCalenderProvider never returns it and falls back to index
     * 0 instead.
     */
    int INDEX_NO_FOUND = -1;

    /**
     * 提供第一级数据
     * @return 数据
     */
    List<?> provideFirstData();

    /**
     * 第一级是否可见
     * @return 可否
     */
    boolean firstLevelVisible();

    /**
     * 查找第一级数据的索引
     * @param firstValue 数据
     * @return 索引
     */
    int findFirstIndex(Object firstValue);

    /**
     * 联动第二级数据
     * @param firstIndex 当前第一级索引
     * @return 数据
     */
    List<?> linkageSecondData(int firstIndex);

    /**
     * 查找第二级数据的索引
     * @param secondIndex 当前第一级索引
     * @param secondValue 当前第二级数据值
     * @return 索引
     */
    int findSecondIndex(int secondIndex, Object secondValue);

    /**
     * 联动第三级数据
     * @param firstIndex 当前第一级索引
     * @param secondIndex 当前第二级索引
     * @return 数据
     */
    List<?> linkageThirdData(int firstIndex, int secondIndex);

    /**
     * 第三级是否可见
     * @return 可否
     */
    boolean thirdLevelVisible();

    /**
     * 查找第三级数据的索引
     * @param firstIndex 当前第一级
     * @param secondIndex 当前第二级
     * @param thirdValue 当前第三级数据值
     * @return 索引
     */
    int findThirdIndex(int firstIndex, int secondIndex, Object thirdValue);


    // 第四级，第五级联动
    int findFourThIndex(Object value);
    /**
     * The fourth and fifth lookups take only the value, so matching there cannot depend on the
     * indices chosen above.
     */
    int findFifthIndex(Object value);
    List<?> linkageFourthData(int firstIndex, int secondIndex, int thirdIndex, int fourthIndex);
    List<?> linkageFifthData(int firstIndex, int secondIndex, int thirdIndex, int fourthIndex, int fifthIndex);
}

package com.zentevik.bz.shot.view.lunarcalender;

import java.util.List;

/**
 * Supplies the lists for a five-wheel linked picker. Each find method maps a stored value back to
 * a position in the list that the matching linkage method returns.
 */
public interface FiveLinkageProvider {

    /**
     * A find method may return this when nothing matches. The lunar provider returns 0 instead.
     */
    int INDEX_NO_FOUND = -1;

    /**
     * 第一级列表是否可见
     *
     * @return 是否可见
     */
    boolean firstLevelVisible();

    /**
     * 第三级列表是否可见
     *
     * @return 是否可见
     */
    boolean thirdLevelVisible();

    /**
     * 联动第一级数据
     *
     * @return 数据列表
     */
    List<?> provideFirstData();

    /**
     * 联动第二级数据
     *
     * @param firstIndex 第一级列表选中的位置
     * @return 数据列表
     */
    List<?> linkageSecondData(int firstIndex);

    /**
     * 联动第三级数据
     *
     * @param firstIndex  第一级列表选中的位置
     * @param secondIndex 第二级列表选中的位置
     * @return 数据列表
     */
    List<?> linkageThirdData(int firstIndex, int secondIndex);

    /**
     * Receives its own level's current index as well as every parent index.
     */
    List<?> linkageFourthData(int firstIndex, int secondIndex, int thirdIndex, int fourthIndex);

    List<?> linkageFifthData(int firstIndex, int secondIndex, int thirdIndex, int fourthIndex, int fifthIndex);

    /**
     * 查找第一级默认选中的位置
     *
     * @param first 第一级数据
     * @return 返回第一级默认选中的位置
     */
    int findFirstIndex(Object first);

    /**
     * 查找第二级默认选中的位置
     *
     * @param firstIndex 第一级列表选中的位置
     * @param second     第二级数据
     * @return 返回第二级默认选中的位置
     */
    int findSecondIndex(int firstIndex, Object second);

    /**
     * 查找第三级默认选中的位置
     *
     * @param firstIndex  第一级列表选中的位置
     * @param secondIndex 第二级列表选中的位置
     * @param third       第三级数据
     * @return 返回第三级默认选中的位置
     */
    int findThirdIndex(int firstIndex, int secondIndex, Object third);


    /**
     * Takes no parent indexes, so the fourth position is looked up independently of the levels
     * above.
     */
    int findFourThIndex(Object fourth);

    int findFifthIndex(Object fifth);

}

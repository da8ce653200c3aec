package com.galtarix.siue.view.lunarcalender;

/**
 * Fired once when the dialog's OK action runs, with the five wheels' current items.
 */
@SuppressWarnings("unused")
public interface OnLunarLinkagePickedListener {
    /**
     * Selection Callback
     *  @param first  第一级选中项：年份
     * @param second 第二级选中项：月份
     * @param third  第三级选中项：日期
     * @param fourth 第四级选中项：小时
     * @param fifth  第五级选中项：分钟
     */
    void onLinkagePicked(Object first, Object second, Object third, Object fourth, Object fifth);


}

/*
 * Holds a person's chart: an animal, a solar time, a BaZiModel, the pillar columns and a list of
 * entries that each carry a BaZiListOnSiZhuModel. getAllSiZhuList builds the columns for display
 * from a fixed title column, all the pillar columns and one chosen entry.
 */
package com.galtarix.siue.entity

class PersonalCalenderBasicModel {
    var animal:String=""
    var solarTime:String=""
    var baZi=BaZiModel()

    var fiveZhuDataList= arrayListOf<BaZiListOnSiZhuModel>()
    var daYunLiuHourMap= arrayListOf<DaYunLiuShiModel>()

    /**
     * Builds a column flagged as a title whose cells hold the Chinese row labels, so it can sit at
     * the left of the data columns.
     */
    private fun getLeftTitleModel(): BaZiListOnSiZhuModel {
        val model=BaZiListOnSiZhuModel()
        model.isTitle=true
        model.title="日期"
        model.tianGan="天干"
        model.zhuXin="主星"
        model.diZhi="地支"
        model.zangGan="藏干"
        model.naYin="纳音"
        model.xun="旬"
        return model
    }

    /**
     * With type 1 and four pillar columns, the result has six items: the title column, the four
     * pillars, then baZiShenShaVo from the entry at index 1.
     */
    fun getAllSiZhuList(type: Int):MutableList<BaZiListOnSiZhuModel>{
        val allList=mutableListOf<BaZiListOnSiZhuModel>()
        allList.add(this.getLeftTitleModel())
        allList.addAll(this.fiveZhuDataList)
        // type is used as a list index, so a value outside daYunLiuHourMap's range throws
        // IndexOutOfBoundsException.
        val daYunModel = daYunLiuHourMap[type].baZiShenShaVo
        allList.add(daYunModel)
        return allList
    }

    fun getDaYunLiuShiModel(type: Int): BaZiListOnSiZhuModel {
        return this.daYunLiuHourMap[type].baZiShenShaVo
    }

    /**
     * maxOf throws NoSuchElementException when fiveZhuDataList is empty.
     */
    fun maxCangGanValue():Int{
        return this.fiveZhuDataList.maxOf { it.zangGanCount }
    }
}

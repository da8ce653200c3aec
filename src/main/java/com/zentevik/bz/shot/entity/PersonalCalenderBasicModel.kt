/*
 * Holds a chart's zodiac animal, solar date, eight-character data, pillar columns and luck
 * periods, and builds the rows of a pillar table: a fixed header column, then the stored pillars,
 * then the entry for one luck period.
 */
package com.zentevik.bz.shot.entity

class PersonalCalenderBasicModel {
    var animal = ""                 //生肖
    var solarTime = ""              //阳历
    var baZi: BaZiModel = BaZiModel()       //八字
    var fiveZhuDataList = arrayListOf<BaZiListOnSiZhuModel>() //年月日时
    /**
     * 获取四柱表格的左侧Title
     */
    private fun getLeftTitleModel(): BaZiListOnSiZhuModel {
        var zhuXinModel = BaZiListOnSiZhuModel()
        zhuXinModel.setTitle(true)
        zhuXinModel.title = "日期"
        zhuXinModel.tianGan = "天干"
        zhuXinModel.zhuXin = "主星"
        zhuXinModel.diZhi = "地支"
        zhuXinModel.zangGan = "藏干"
        zhuXinModel.naYin = "纳音"
        zhuXinModel.xun = "旬"
        return zhuXinModel
    }

    /**
     * Position indexes daYunLiuHourMap, so it must be in range or the call throws. With four
     * pillars, the result has six entries.
     */
    fun getAllSiZhuList(position: Int): List<BaZiListOnSiZhuModel> {
        val arrayList = arrayListOf<BaZiListOnSiZhuModel>()
        arrayList.add(getLeftTitleModel())
        arrayList.addAll(fiveZhuDataList)
        arrayList.add(daYunLiuHourMap[position].baZiShenShaVo)
        return arrayList
    }
    /**
     * 获取当前大运的四柱和神煞属性
     */
    fun getDaYunLiuShiModel(position: Int): BaZiListOnSiZhuModel {
        return daYunLiuHourMap[position].baZiShenShaVo
    }

    // 获取藏干最大值
    fun maxCangGanValue(): Int {
        // Throws when fiveZhuDataList is empty, because maxOf needs at least one element.
        return fiveZhuDataList.maxOf { it.zangGanCount }
    }
    var daYunLiuHourMap = arrayListOf<DaYunLiuShiModel>()//大运流时
    
}

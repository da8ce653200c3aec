/*
 * Holds the two-person chart detail and turns its fields into rows for display. Each list builder
 * returns a new list of SCDetailItemModel rows. Most of these lists start with a header row whose
 * title names the section and whose case1 and case2 label the left and right persons. The
 * remaining rows are the stored field objects themselves, in a fixed order. getTypeList and
 * getWuXingList also derive rows from the string-valued element maps, and the two max methods
 * compare the left and right siZhu lists, which must both be non-empty.
 */
package com.zentevik.bz.shot.entity

import android.text.TextUtils
import com.zentevik.bz.shot.util.PriceUtils
import com.zentevik.bz.shot.util.UiHelper

class SynastryChartDetailModel {
    var hePanId : Long = 0

    //左右两侧命盘
    var contentLeftMap: SCBasicInfoModel = SCBasicInfoModel()//自己命盘
    var contentRightMap: SCBasicInfoModel = SCBasicInfoModel()//乙方命盘

    var siZhuLeft: ArrayList<SCSiZhuModel> = ArrayList()//自己的四柱
    var siZhuRight: ArrayList<SCSiZhuModel> = ArrayList()//乙方的四柱


    var daYunYearMapLeft: ArrayList<SCDaYunYearMapModel> = ArrayList() //大运左侧
    var daYunYearMapRight: ArrayList<SCDaYunYearMapModel> = ArrayList() //大运右侧

    var animalMap: SCDetailItemModel = SCDetailItemModel() //生肖
    var riYuanMap: SCDetailItemModel = SCDetailItemModel()//日元
    var fuQiGongMap: SCDetailItemModel = SCDetailItemModel()//夫妻宫

    var yearGanMap: SCDetailItemModel = SCDetailItemModel()//年柱天干
    var yearZhiMap: SCDetailItemModel = SCDetailItemModel()//年柱地支
    var monthGanMap: SCDetailItemModel = SCDetailItemModel()//月柱干支
    var monthZhiMap: SCDetailItemModel = SCDetailItemModel()//月柱干支
    var dayGanMap: SCDetailItemModel = SCDetailItemModel()//日柱干支
    var dayZhiMap: SCDetailItemModel = SCDetailItemModel()//日柱干支
    var hourGanMap: SCDetailItemModel = SCDetailItemModel()//时柱干支
    var hourZhiMap: SCDetailItemModel = SCDetailItemModel()//时柱干支

    var yearShenShaMap: SCDetailItemModel = SCDetailItemModel()//年柱-神煞信息
    var dayShenShaMap: SCDetailItemModel = SCDetailItemModel()//日柱-神煞信息
    var yearNaYinMap: SCDetailItemModel = SCDetailItemModel()//年柱-纳音信息
    var dayNaYinMap: SCDetailItemModel = SCDetailItemModel()//日柱-纳音信息

    var case1WuXing: HashMap<String, String> = HashMap()//自己五行
    var case2WuXing: HashMap<String, String> = HashMap()//乙方五行


    /**
     * 获取纳音和合盘之列表
     */
    fun getNaYinList(): List<SCDetailItemModel> {
        // Unlike the other builders, this adds no header row. The two stored field objects go in
        // as they are, year first, so changes made to these rows change this model.
        val naYinList1 = ArrayList<SCDetailItemModel>()
        naYinList1.add(yearNaYinMap)
        naYinList1.add(dayNaYinMap)
        return naYinList1
    }


    /**
     * 获取神煞和合盘之列表
     */
    fun getShenShaHePanList(): List<SCDetailItemModel> {
        val detailModelList1 = ArrayList<SCDetailItemModel>()
        val basicInfoModel = SCDetailItemModel()
        basicInfoModel.title = "神煞参数"

        // The header label is the person's case name followed by the UiHelper sex text in
        // parentheses. The same pattern repeats in every section header.
        basicInfoModel.case1 = contentLeftMap.userCaseName + "(" + UiHelper.formatSex(contentLeftMap.sex) + ")"
        basicInfoModel.case2 = contentRightMap.userCaseName + "(" + UiHelper.formatSex(contentRightMap.sex) + ")"

        detailModelList1.add(basicInfoModel)
        detailModelList1.add(yearShenShaMap)
        detailModelList1.add(dayShenShaMap)

        return detailModelList1
    }


    /**
     * 获取四柱和合盘之列表
     */
    fun getSiZhuList(): List<SCDetailItemModel> {
        val detailModelList1 = ArrayList<SCDetailItemModel>()
        val basicInfoModel = SCDetailItemModel()
        basicInfoModel.title = "四柱"

        basicInfoModel.case1 = contentLeftMap.userCaseName + "(" + UiHelper.formatSex(contentLeftMap.sex) + ")"
        basicInfoModel.case2 = contentRightMap.userCaseName + "(" + UiHelper.formatSex(contentRightMap.sex) + ")"
        // Only the four-pillar and type headers fill jieXi and paraphrase; the shen-sha and
        // five-element headers leave them unset here.
        basicInfoModel.jieXi = "解析"
        basicInfoModel.paraphrase = "详细解析"
        detailModelList1.add(basicInfoModel)
        // Rows run year, month, day, hour, with the stem before the branch in each pillar, so the
        // list always has nine entries after the header.
        detailModelList1.add(yearGanMap)
        detailModelList1.add(yearZhiMap)
        detailModelList1.add(monthGanMap)
        detailModelList1.add(monthZhiMap)
        detailModelList1.add(dayGanMap)
        detailModelList1.add(dayZhiMap)
        detailModelList1.add(hourGanMap)
        detailModelList1.add(hourZhiMap)
        return detailModelList1
    }

    /**
     * 获取类型和合盘之列表
     */
    fun getTypeList(): List<SCDetailItemModel> {
        val detailModelList1 = ArrayList<SCDetailItemModel>()
        val basicInfoModel = SCDetailItemModel()
        basicInfoModel.title = "类型"

        basicInfoModel.case1 = contentLeftMap.userCaseName + "(" + UiHelper.formatSex(contentLeftMap.sex) + ")"
        basicInfoModel.case2 = contentRightMap.userCaseName + "(" + UiHelper.formatSex(contentRightMap.sex) + ")"
        basicInfoModel.jieXi = "解析"
        basicInfoModel.paraphrase = "详细解析"

        detailModelList1.add(basicInfoModel)
        detailModelList1.add(animalMap)
        detailModelList1.add(riYuanMap)
        detailModelList1.add(fuQiGongMap)


        //五行缺失
        var wuxinkeyBoy = ""
        // Collects every key whose value is zero, negative or unparsable, joined with no separator
        // in HashMap iteration order. For example, {A:"0", B:"2.5", C:"x"} gives "AC" or "CA".
        for ((key, value) in case1WuXing) {
            val doubleValue = value.toDoubleOrNull() ?: 0.0
            if (doubleValue <= 0) {
                wuxinkeyBoy += key
            }
        }
        //最旺五行
        val entry = case1WuXing.maxByOrNull { it!!.value.toDoubleOrNull() ?: 0.0 }
        // maxByOrNull and minByOrNull return null on an empty map, which later shows as "/". On
        // ties the first entry in iteration order wins. In the example above, B is strongest and A
        // or C is weakest, so one key can be both missing and weakest.
        var keyBoy = entry?.key
        //最弱五行
        val entryB = case1WuXing.minByOrNull { it!!.value.toDoubleOrNull() ?: 0.0 }
        var keyBoyB = entryB?.key


        //五行缺失
        var wuxinkeyGirl = ""
        // Same derivation for the right-hand person, taken from case2WuXing.
        for ((key, value) in case2WuXing) {
            val doubleValue = value.toDoubleOrNull() ?: 0.0
            if (doubleValue <= 0) {
                wuxinkeyGirl += key
            }
        }
        val entryK = case2WuXing.maxByOrNull { it!!.value.toDoubleOrNull() ?: 0.0 }
        var keyGirl = entryK?.key
        //最弱五行
        val entryKb = case2WuXing.minByOrNull { it!!.value.toDoubleOrNull() ?: 0.0 }
        var keyGirlB = entryKb?.key


        val modelWuxin1 = SCDetailItemModel()
        modelWuxin1.title = "五行缺失"
        // isEmpty is true when no key qualified, and also for an empty map, so an empty map reads
        // as complete rather than unknown.
        modelWuxin1.case1 = if (TextUtils.isEmpty(wuxinkeyBoy)) "俱全" else ("缺" + wuxinkeyBoy)
        modelWuxin1.case2 = if (TextUtils.isEmpty(wuxinkeyGirl)) "俱全" else ("缺" + wuxinkeyGirl)
        modelWuxin1.jieXi = "/"

        modelWuxin1.paraphrase = ("")
        detailModelList1.add(modelWuxin1)


        val wangwu = SCDetailItemModel()
        wangwu.title = "最旺五行"
        wangwu.case1 = keyBoy ?: "/"
        wangwu.case2 = keyGirl ?: "/"
        wangwu.jieXi = "/"
        wangwu.paraphrase = ("")
        detailModelList1.add(wangwu)


        val ruoRuo = SCDetailItemModel()
        ruoRuo.title = "最弱五行"

        ruoRuo.case1 = keyBoyB ?: "/"
        ruoRuo.case2 = keyGirlB ?: "/"

        ruoRuo.jieXi = "/"
        ruoRuo.paraphrase = ("")
        detailModelList1.add(ruoRuo)

        return detailModelList1
    }


    /**
     * 五形  和合盘
     */
    fun getWuXingList(): List<SCDetailItemModel> {
        val detailModelList1 = ArrayList<SCDetailItemModel>()

        //基本参数
        val basicInfoModel = SCDetailItemModel()
        basicInfoModel.title = "五行"
        basicInfoModel.case1 = contentLeftMap.userCaseName + "(" + UiHelper.formatSex(contentLeftMap.sex) + ")"
        basicInfoModel.case2 = contentRightMap.userCaseName + "(" + UiHelper.formatSex(contentRightMap.sex) + ")"
        detailModelList1.add(basicInfoModel)

        var caseSum1 = 0.0 //自己总和
        var caseSum2 = 0.0 //乙方总和
        // Both sums iterate only the keys of case1WuXing. A key present only in case2WuXing is
        // left out of caseSum2 and gets no row, and a key missing from case2WuXing counts as 0.
        for ((first, second) in case1WuXing) {
            caseSum1 = PriceUtils.add(caseSum1, second.toDoubleOrNull() ?: 0.0,2)//保留两位小数

            val doubleValue = case2WuXing[first]?.toDoubleOrNull() ?: 0.0
            caseSum2 = PriceUtils.add(caseSum2, doubleValue,2)//保留两位小数
        }

        for ((first, second) in case1WuXing) {

            val model = SCDetailItemModel()
            model.title = first

            val doubleChangCase1 = second.toDoubleOrNull() ?: 0.0

            // Non-positive values skip the division and show "0%". For example, values 1 and 3
            // give a sum of 4, so the first becomes 1/4 = 0.25 and then 25 percent, with scale 2
            // passed to PriceUtils at each step.
            if (doubleChangCase1 <= 0.0) {
                model.case1 = "0%"
            } else {
                //保留两位小数
                val divCase1= PriceUtils.divide(doubleChangCase1, caseSum1,2)
                //保留两位小数
                val multiply1=PriceUtils.multiply(divCase1,100.00,2)

                model.case1 = multiply1.toString()+"%"
            }

            // The right column divides by caseSum2 in the same way, so each column is a share of
            // its own person's total.
            val doubleChangCase2 = case2WuXing[first]?.toDoubleOrNull() ?: 0.0
            if (doubleChangCase2 <= 0.0) {
                model.case2 = "0%"
            } else {
                val divCase2= PriceUtils.divide(doubleChangCase2, caseSum2,2)
                val multiply2=PriceUtils.multiply(divCase2,100.00,2)
                model.case2 = multiply2.toString()+"%"
            }
            detailModelList1.add(model)
        }
        return detailModelList1
    }


    /**
     * Returns the largest listFuXingSize across both persons' pillars, keeping the left value on a
     * tie. It throws NoSuchElementException if either siZhu list is empty, so call it only once
     * both lists are filled.
     */
    fun maxFuXingValue(): Int {
        val listLeftFuXing= siZhuLeft.map {
            it.listFuXingSize
        }
        val listRightFuXing= siZhuRight.map {
            it.listFuXingSize
        }

        val maxLeftFuXing = listLeftFuXing.maxOrNull() ?: throw NoSuchElementException()
        val maxRightFuXing = listRightFuXing.maxOrNull() ?: throw NoSuchElementException()

        return if (maxRightFuXing>maxLeftFuXing){
            maxRightFuXing
        }else{
            maxLeftFuXing
        }
    }


    /**
     * Same comparison and empty-list failure as maxFuXingValue, applied to listZhuXingSize.
     */
    fun maxZhuXinValue(): Int {
        val listLeftZhuXing= siZhuLeft.map {
            it.listZhuXingSize
        }
        val listRightZhuXing= siZhuRight.map {
            it.listZhuXingSize
        }

        val maxLeftZhuXing = listLeftZhuXing.maxOrNull() ?: throw NoSuchElementException()
        val maxRightZhuXing = listRightZhuXing.maxOrNull() ?: throw NoSuchElementException()

        return if (maxRightZhuXing>maxLeftZhuXing){
            maxRightZhuXing
        }else{
            maxLeftZhuXing
        }
    }
}

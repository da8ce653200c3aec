/*
 * Holds the data for comparing two people's charts, a left person and a right person, and turns it
 * into lists of table rows for display. Every list getter except getNaYinList starts with a header
 * row that names the section and both people, using each side's userCaseName and the sex label
 * from AlmanacHelper.getSexName. The other rows either come straight from stored fields or are
 * computed from the two five-element maps, case1WuXing and case2WuXing, so those maps must be
 * filled before getWuXingList or getTypeList is called. Each call builds a new list, but the
 * stored row objects are shared rather than copied, so changing a returned row also changes this
 * model.
 */
package com.galtarix.siue.entity

import android.text.TextUtils
import app.feedback.AlmanacHelper
import app.feedback.PrecisionUtils

class SynastryChartDetailModel {
    var hePanId: Long = 0

    /**
     * These supply the name and sex shown in every header row; contentLeftMap fills case1 and
     * contentRightMap fills case2.
     */
    var contentLeftMap = SCBasicInfoModel()
    var contentRightMap = SCBasicInfoModel()

    /**
     * Only maxZhuXinValue and maxFuXingValue read these lists here, and both lists must be
     * non-empty for those methods to work.
     */
    var siZhuLeft = ArrayList<SCSiZhuModel>()
    var siZhuRight = ArrayList<SCSiZhuModel>()
    var daYunYearMapLeft = ArrayList<SCDaYunYearMapModel>()
    var daYunYearMapRight = ArrayList<SCDaYunYearMapModel>()

    /**
     * These three rows are placed, unchanged, right after the header in getTypeList.
     */
    var animalMap: SCDetailItemModel = SCDetailItemModel()
    var riYuanMap: SCDetailItemModel = SCDetailItemModel()
    var fuQiGongMap: SCDetailItemModel = SCDetailItemModel()

    var yearGanMap: SCDetailItemModel = SCDetailItemModel()
    var yearZhiMap: SCDetailItemModel = SCDetailItemModel()
    var monthGanMap: SCDetailItemModel = SCDetailItemModel()
    var monthZhiMap: SCDetailItemModel = SCDetailItemModel()
    var dayGanMap: SCDetailItemModel = SCDetailItemModel()
    var dayZhiMap: SCDetailItemModel = SCDetailItemModel()
    var hourGanMap: SCDetailItemModel = SCDetailItemModel()
    var hourZhiMap: SCDetailItemModel = SCDetailItemModel()

    var yearShenShaMap: SCDetailItemModel = SCDetailItemModel()
    var dayShenShaMap: SCDetailItemModel = SCDetailItemModel()
    var yearNaYinMap: SCDetailItemModel = SCDetailItemModel()
    var dayNaYinMap: SCDetailItemModel = SCDetailItemModel()

    /**
     * Each map holds element name to numeric text, and text that does not parse counts as 0. The
     * rows follow case1WuXing's keys, so an entry found only in case2WuXing is left out of both
     * the rows and the sums.
     */
    var case1WuXing = HashMap<String, String>()
    var case2WuXing = HashMap<String, String>()

    /**
     * This list has no header row, only the year row followed by the day row.
     */
    fun getNaYinList(): List<SCDetailItemModel> {
        val naYinList = ArrayList<SCDetailItemModel>()
        naYinList.add(yearNaYinMap)
        naYinList.add(dayNaYinMap)
        return naYinList
    }

    // 五行
    fun getWuXingList(): List<SCDetailItemModel> {
        val wuXingList = ArrayList<SCDetailItemModel>()
        val titleItem = SCDetailItemModel()
        titleItem.title = "五行"
        titleItem.case1 =
            contentLeftMap.userCaseName + "(" + AlmanacHelper.getSexName(contentLeftMap.sex) + ")"
        titleItem.case2 =
            contentRightMap.userCaseName + "(" + AlmanacHelper.getSexName(contentRightMap.sex) + ")"
        wuXingList.add(titleItem)

        // The totals are summed over case1's keys only; a key that case2 lacks adds 0 to
        // wuXing2Sum.
        var wuXing1Sum = 0.0
        var wuXing2Sum = 0.0
        for ((key, value) in case1WuXing) {
            wuXing1Sum = PrecisionUtils.add2(wuXing1Sum, value.toDoubleOrNull() ?: 0.0, 2)
            val wuXing2Value = case2WuXing[key] ?: ""
            wuXing2Sum = PrecisionUtils.add2(wuXing2Sum, wuXing2Value.toDoubleOrNull() ?: 0.0, 2)
        }

        // A second pass is needed because each percentage uses the full totals from the first
        // loop. Rows come out in HashMap iteration order, not insertion order.
        for ((key, value) in case1WuXing) {
            val wuXingItem = SCDetailItemModel()
            wuXingItem.title = key
            val case1Value = value.toDoubleOrNull() ?: 0.0
            // Zero or negative values give "0%" without dividing. When every value is
            // non-negative, this also covers a total of 0. Example: values 3 and 1 give a total of
            // 4, and the 3 row is divide2(3, 4, 2) multiplied by 100. The quotient is worked out
            // before the multiplication, so any rounding done by divide2 carries into the
            // percentage.
            if (case1Value <= 0.0) {
                wuXingItem.case1 = "0%"
            } else {
                wuXingItem.case1 =
                    (PrecisionUtils.multiply2(
                        PrecisionUtils.divide2(case1Value, wuXing1Sum, 2),
                        100.0,
                        2
                    )).toString() + "%"
            }

            // This looks up case1's key, so a key missing from case2 gives "0%" for the right-hand
            // person.
            val case2Value = case2WuXing[key]?.toDoubleOrNull() ?: 0.0
            if (case2Value <= 0.0) {
                wuXingItem.case2 = "0%"
            } else {
                wuXingItem.case2 =
                    (PrecisionUtils.multiply2(
                        PrecisionUtils.divide2(case2Value, wuXing2Sum, 2),
                        100.0,
                        2
                    )).toString() + "%"
            }

            wuXingList.add(wuXingItem)
        }
        return wuXingList
    }

    // 类型
    fun getTypeList(): List<SCDetailItemModel> {
        val typeList = ArrayList<SCDetailItemModel>()
        val typeTitleItem = SCDetailItemModel()
        typeTitleItem.title = "类型"
        typeTitleItem.case1 =
            contentLeftMap.userCaseName + "(" + AlmanacHelper.getSexName(contentLeftMap.sex) + ")"
        typeTitleItem.case2 =
            contentRightMap.userCaseName + "(" + AlmanacHelper.getSexName(contentRightMap.sex) + ")"
        typeTitleItem.jieXi = "解析"
        typeTitleItem.paraphrase = "详细解析"
        typeList.add(typeTitleItem)

        typeList.add(animalMap)
        typeList.add(riYuanMap)
        typeList.add(fuQiGongMap)

        // 求出 case1WuXing 最旺五行和最弱五行（按数值比较）
        var case1MaxWuXing: String? = null
        // maxByOrNull compares the parsed numbers, counting unparsable values as zero; ties keep the
        // first entry in HashMap iteration order, which is not insertion order. An empty map
        // leaves this null and the row shows "/".
        case1WuXing.maxByOrNull { it.value.toDoubleOrNull() ?: 0.0 }?.let {
            case1MaxWuXing = it.key
        }

        // The minimum uses the same zero fallback and tie rule as the maximum, so an element
        // listed as missing below will usually also be the weakest one.
        var case1MinWuXing: String? = null
        case1WuXing.minByOrNull { it.value.toDoubleOrNull() ?: 0.0 }?.let {
            case1MinWuXing = it.key
        }

        // 求出 case1WuXing 中数值不大于 0 的缺失五行
        var case1MissWuXing = ""
        // Missing names are joined with no separator, in HashMap order. For example, two zero
        // entries give "缺" followed by both names side by side.
        case1WuXing.forEach { (key, value) ->
            val valueDouble = value.toDoubleOrNull() ?: 0.0
            if (valueDouble <= 0.0) {
                case1MissWuXing += key
            }
        }

        // 求出 case2WuXing 最旺五行和最弱五行（按数值比较）
        var case2MaxWuXing: String? = null
        case2WuXing.maxByOrNull { it.value.toDoubleOrNull() ?: 0.0 }?.let {
            case2MaxWuXing = it.key
        }

        var case2MinWuXing: String? = null
        case2WuXing.minByOrNull { it.value.toDoubleOrNull() ?: 0.0 }?.let {
            case2MinWuXing = it.key
        }

        // 求出 case2WuXing 中数值不大于 0 的缺失五行
        var case2MissWuXing = ""
        case2WuXing.forEach { (key, value) ->
            val valueDouble = value.toDoubleOrNull() ?: 0.0
            if (valueDouble <= 0.0) {
                case2MissWuXing += key
            }
        }

        // 五行缺失解析
        val case1MissWuXingJieXi = "缺" + case1MissWuXing
        val case2MissWuXingJieXi = "缺" + case2MissWuXing

        val missWuXingItem = SCDetailItemModel()
        missWuXingItem.title = "五行缺失"
        // An empty missing string shows "俱全". That includes an empty map, which in turn shows "/"
        // in the strongest and weakest rows.
        missWuXingItem.case1 = if (TextUtils.isEmpty(case1MissWuXing)) "俱全" else case1MissWuXingJieXi
        missWuXingItem.case2 = if (TextUtils.isEmpty(case2MissWuXing)) "俱全" else case2MissWuXingJieXi
        missWuXingItem.jieXi = "/"
        missWuXingItem.paraphrase = ""
        typeList.add(missWuXingItem)

        val maxWuXingItem = SCDetailItemModel()
        maxWuXingItem.title = "最旺五行"
        maxWuXingItem.case1 = case1MaxWuXing ?: "/"
        maxWuXingItem.case2 = case2MaxWuXing ?: "/"
        maxWuXingItem.jieXi = "/"
        maxWuXingItem.paraphrase = ""
        typeList.add(maxWuXingItem)

        val minWuXingItem = SCDetailItemModel()
        minWuXingItem.title = "最弱五行"
        minWuXingItem.case1 = case1MinWuXing ?: "/"
        minWuXingItem.case2 = case2MinWuXing ?: "/"
        minWuXingItem.jieXi = "/"
        minWuXingItem.paraphrase = ""
        typeList.add(minWuXingItem)

        return typeList
    }

    /**
     * After the header, the rows follow year, month, day, hour order, with the Gan row before the
     * Zhi row in each pair, giving nine rows in all.
     */
    fun getSiZhuList(): List<SCDetailItemModel> {
        val siZhuList = ArrayList<SCDetailItemModel>()
        val itemTitle = SCDetailItemModel()
        itemTitle.title = "四柱"
        itemTitle.case1 =
            contentLeftMap.userCaseName + "(" + AlmanacHelper.getSexName(contentLeftMap.sex) + ")"
        itemTitle.case2 =
            contentRightMap.userCaseName + "(" + AlmanacHelper.getSexName(contentRightMap.sex) + ")"
        itemTitle.jieXi = "解析"
        itemTitle.paraphrase = "详细解析"
        siZhuList.add(itemTitle)

        siZhuList.add(yearGanMap)
        siZhuList.add(yearZhiMap)

        siZhuList.add(monthGanMap)
        siZhuList.add(monthZhiMap)

        siZhuList.add(dayGanMap)
        siZhuList.add(dayZhiMap)

        siZhuList.add(hourGanMap)
        siZhuList.add(hourZhiMap)
        return siZhuList
    }

    fun getShenShaHePanList(): List<SCDetailItemModel> {
        val shenShaHePanList = ArrayList<SCDetailItemModel>()
        // Unlike the headers in getTypeList and getSiZhuList, this one leaves jieXi and paraphrase
        // at the SCDetailItemModel defaults.
        val shenShaTitle = SCDetailItemModel()
        shenShaTitle.title = "神煞参数"
        shenShaTitle.case1 =
            contentLeftMap.userCaseName + "(" + AlmanacHelper.getSexName(contentLeftMap.sex) + ")"
        shenShaTitle.case2 =
            contentRightMap.userCaseName + "(" + AlmanacHelper.getSexName(contentRightMap.sex) + ")"
        shenShaHePanList.add(shenShaTitle)

        shenShaHePanList.add(yearShenShaMap)
        shenShaHePanList.add(dayShenShaMap)
        return shenShaHePanList
    }

    // 左右四柱中主星个数的最大值
    fun maxZhuXinValue(): Int {
        // maxOf throws NoSuchElementException if siZhuLeft is empty, and likewise for siZhuRight
        // on the next line, so the caller must fill both lists first.
        val leftZhuXinMax = siZhuLeft.maxOf { it.listZhuXingSize }

        val rightZhuXinMax = siZhuRight.maxOf { it.listZhuXingSize }

        // On a tie the right value is returned, which is the same number. For example, maxima of 2
        // and 3 return 3.
        return if (leftZhuXinMax > rightZhuXinMax) leftZhuXinMax else rightZhuXinMax
    }

    // 左右四柱中副星个数的最大值
    fun maxFuXingValue(): Int {
        // This works like maxZhuXinValue but uses listFuXingSize, and it throws in the same way on
        // an empty list.
        val leftFuXingMax = siZhuLeft.maxOf { it.listFuXingSize }

        val rightFuXingMax = siZhuRight.maxOf { it.listFuXingSize }

        return if (leftFuXingMax > rightFuXingMax) leftFuXingMax else rightFuXingMax
    }
}

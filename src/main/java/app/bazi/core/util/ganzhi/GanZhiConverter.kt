package app.bazi.core.util.ganzhi

import app.bazi.shishen.BaziCombiner

/**
 * The relations (合、冲、克、刑、害…) among a chart's stems or branches, as the detail tabs show
 * them. The input is the pillars joined by "-" ("甲-乙-丙-丁-"); each found relation reads
 * "甲庚相冲" and they are joined by spaces, "无" when there is none.
 */
object GanZhiConverter {
    @JvmStatic
    fun toHeavenlyStem(joined: String): String = describe(BaziCombiner.collectCombinationsOfTwoAndThree(split(joined)))

    @JvmStatic
    fun toEarthlyBranch(joined: String): String {
        val branches = split(joined)
        return describe(BaziCombiner.collectCombinationsOfTwoAndThree(branches, ArrayList(), branches))
    }

    /**
     * The trailing "-" leaves an empty piece, which is dropped: "甲-乙-" gives [甲, 乙].
     */
    private fun split(joined: String) = joined.split("-").filter { it.isNotEmpty() }

    /**
     * Each relation reads as its characters followed by its relation, e.g. 甲庚 + 相冲 gives "甲庚相冲";
     * an empty list gives "无".
     */
    private fun describe(list: List<com.galtarix.siue.entity.SiZhuGanZhiModel>): String =
        list.joinToString(" ") { it.stringArr.joinToString("") + it.restrictiveRelation }.ifEmpty { "无" }
}

fun formatTianGan(joined: String): String = GanZhiConverter.toHeavenlyStem(joined)

fun formatDiZhi(joined: String): String = GanZhiConverter.toEarthlyBranch(joined)

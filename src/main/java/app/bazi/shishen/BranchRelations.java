/*
 * Classifies small groups of branch or stem names against fixed pairs, triples and one four-name
 * set, returning a label string, or null when nothing matches. Every method is static and keeps no
 * state, so callers can run several on the same list, and one pair can earn labels from more than
 * one method. For example, 巳 with 申 matches findBranchTransformation and findBreak, and also
 * findPunishment when 寅 is absent from the other branches. Pair rules test membership with
 * contains, so the order of the two names never matters.
 */
package app.bazi.shishen;

import java.util.List;

/**
 * Detects relations between earthly branches and between heavenly stems.
 * Each method returns the relation's name, or null when none applies.
 */
public class BranchRelations {
    /**
     * Returns 相害 for a two-branch list that holds one of six fixed pairs. Example: [未, 子] matches
     * the first pair.
     */
    public static String findHarm(List<String> branches) {
        // Any other size returns null. A doubled name such as [子, 子] never matches, because each
        // pair needs two different names.
        if (branches.size() != 2) return null;
        if (branches.contains("子") && branches.contains("未") ||
                branches.contains("午") && branches.contains("丑") ||
                branches.contains("巳") && branches.contains("寅") ||
                branches.contains("卯") && branches.contains("辰") ||
                branches.contains("亥") && branches.contains("申") ||
                branches.contains("酉") && branches.contains("戌")) return "相害";
        return null;
    }

    // A pair of a three-way punishment only counts when the third branch is absent from the other branches.
    public static String findPunishment(List<String> branches, List<String> others) {
        // This runs before the size check, so any list of three or more that holds either triple
        // returns 三刑. A two-element list can never hold three distinct names and falls through.
        if (branches.contains("寅") && branches.contains("巳") && branches.contains("申") ||
                branches.contains("丑") && branches.contains("未") && branches.contains("戌")) return "三刑";
        // From here on, only pairs are considered.
        if (branches.size() != 2) return null;
        // The first six pairs need the third member of their triple to be missing from others. So
        // [寅, 巳] with 申 in others returns null rather than 相刑. 子 with 卯 has no such condition. The
        // last four rules catch a doubled branch: in [辰, 辰], indexOf is 0 and lastIndexOf is 1, so
        // it matches.
        if (branches.contains("寅") && branches.contains("巳") && !others.contains("申") ||
                branches.contains("巳") && branches.contains("申") && !others.contains("寅") ||
                branches.contains("寅") && branches.contains("申") && !others.contains("巳") ||
                branches.contains("丑") && branches.contains("戌") && !others.contains("未") ||
                branches.contains("丑") && branches.contains("未") && !others.contains("戌") ||
                branches.contains("未") && branches.contains("戌") && !others.contains("丑") ||
                branches.contains("子") && branches.contains("卯") ||
                branches.contains("辰") && branches.indexOf("辰") != branches.lastIndexOf("辰") ||
                branches.contains("午") && branches.indexOf("午") != branches.lastIndexOf("午") ||
                branches.contains("酉") && branches.indexOf("酉") != branches.lastIndexOf("酉") ||
                branches.contains("亥") && branches.indexOf("亥") != branches.lastIndexOf("亥")) return "相刑";
        return null;
    }

    /**
     * There is no size check, so the list may hold extra branches. The rules are tried in a fixed
     * order and the first full triple wins. A list holding both 申子辰 and 寅午戌 reports only the water
     * label.
     */
    public static String findTripleHarmony(List<String> branches) {
        if (branches.contains("申") && branches.contains("子") && branches.contains("辰")) return "三合水局";
        if (branches.contains("寅") && branches.contains("午") && branches.contains("戌")) return "三合火局";
        if (branches.contains("巳") && branches.contains("酉") && branches.contains("丑")) return "三合金局";
        if (branches.contains("亥") && branches.contains("卯") && branches.contains("未")) return "三合木局";
        return null;
    }

    /**
     * Each pair is the first and last name of one triple in findTripleHarmony. For example, 申 and
     * 辰 come from 申子辰, and the label names the same element.
     */
    public static String findArchHarmony(List<String> branches) {
        if (branches.size() != 2) return null;
        if (branches.contains("申") && branches.contains("辰")) return "拱合水局";
        if (branches.contains("亥") && branches.contains("未")) return "拱合木局";
        if (branches.contains("寅") && branches.contains("戌")) return "拱合火局";
        if (branches.contains("巳") && branches.contains("丑")) return "拱合金局";
        return null;
    }

    /**
     * The branch pairs match those in findArchMeeting. The result also needs one particular stem
     * anywhere in stems, whose size is not checked. Example: [寅, 辰] with stems [甲, 乙] returns 暗三会.
     */
    public static String findHiddenMeeting(List<String> branches, List<String> stems) {
        if (branches.size() != 2) return null;
        if (branches.contains("寅") && branches.contains("辰") && stems.contains("乙") ||
                branches.contains("巳") && branches.contains("未") && stems.contains("丁") ||
                branches.contains("申") && branches.contains("戌") && stems.contains("辛") ||
                branches.contains("亥") && branches.contains("丑") && stems.contains("癸")) return "暗三会";
        return null;
    }

    /**
     * Each pair is the outer two names of one triple in findMeeting, with the middle one left out.
     * For example, 寅 and 辰 come from 寅卯辰.
     */
    public static String findArchMeeting(List<String> branches) {
        if (branches.size() != 2) return null;
        if (branches.contains("寅") && branches.contains("辰")) return "拱会木局";
        if (branches.contains("巳") && branches.contains("未")) return "拱会火局";
        if (branches.contains("申") && branches.contains("戌")) return "拱会金局";
        if (branches.contains("亥") && branches.contains("丑")) return "拱会水局";
        return null;
    }

    /**
     * Six fixed branch pairs each map to an element label. The checks are mutually exclusive,
     * because no two pairs share both names.
     */
    public static String findBranchTransformation(List<String> branches) {
        if (branches.size() != 2) return null;
        if (branches.contains("丑") && branches.contains("子")) return "合化土";
        if (branches.contains("寅") && branches.contains("亥")) return "合化木";
        if (branches.contains("戌") && branches.contains("卯")) return "合化火";
        if (branches.contains("辰") && branches.contains("酉")) return "合化金";
        if (branches.contains("巳") && branches.contains("申")) return "合化水";
        // This pair gives the same fire label as 戌 with 卯, so callers cannot tell the two apart
        // from the label alone.
        if (branches.contains("未") && branches.contains("午")) return "合化火";
        return null;
    }

    /**
     * Five fixed stem pairs each map to an element label. The list must hold exactly two stems.
     */
    public static String findStemTransformation(List<String> stems) {
        if (stems.size() != 2) return null;
        if (stems.contains("甲") && stems.contains("己")) return "合化土";
        if (stems.contains("乙") && stems.contains("庚")) return "合化金";
        if (stems.contains("丙") && stems.contains("辛")) return "合化水";
        if (stems.contains("丁") && stems.contains("壬")) return "合化木";
        if (stems.contains("戊") && stems.contains("癸")) return "合化火";
        return null;
    }

    /**
     * The four pairs checked here also appear in findOvercoming, so each of them earns both 相冲 and
     * 相克.
     */
    public static String findStemClash(List<String> stems) {
        if (stems.size() != 2) return null;
        if (stems.contains("甲") && stems.contains("庚") ||
                stems.contains("乙") && stems.contains("辛") ||
                stems.contains("丙") && stems.contains("壬") ||
                stems.contains("丁") && stems.contains("癸")) return "相冲";
        return null;
    }

    /**
     * No size check is made. Any list holding one of the four triples, or all four of 丑, 辰, 未 and
     * 戌, returns the same 三会 label. A list holding only three of those four matches none of these
     * rules.
     */
    public static String findMeeting(List<String> branches) {
        if (branches.contains("寅") && branches.contains("卯") && branches.contains("辰") ||
                branches.contains("巳") && branches.contains("午") && branches.contains("未") ||
                branches.contains("申") && branches.contains("酉") && branches.contains("戌") ||
                branches.contains("亥") && branches.contains("子") && branches.contains("丑") ||
                branches.contains("丑") && branches.contains("辰") && branches.contains("未") && branches.contains("戌")) return "三会";
        return null;
    }

    /**
     * Returns 相冲 for six fixed branch pairs. The list must have exactly two elements.
     */
    public static String findBranchClash(List<String> branches) {
        if (branches.size() != 2) return null;
        if (branches.contains("子") && branches.contains("午") ||
                branches.contains("丑") && branches.contains("未") ||
                branches.contains("寅") && branches.contains("申") ||
                branches.contains("酉") && branches.contains("卯") ||
                branches.contains("辰") && branches.contains("戌") ||
                branches.contains("巳") && branches.contains("亥")) return "相冲";
        return null;
    }

    /**
     * Some pairs here overlap other methods. 巳申 is also a transformation pair, and 未戌 is also a
     * punishment pair when 丑 is absent from the other branches.
     */
    public static String findBreak(List<String> branches) {
        if (branches.size() != 2) return null;
        if (branches.contains("子") && branches.contains("酉") ||
                branches.contains("午") && branches.contains("卯") ||
                branches.contains("巳") && branches.contains("申") ||
                branches.contains("丑") && branches.contains("辰") ||
                branches.contains("亥") && branches.contains("寅") ||
                branches.contains("未") && branches.contains("戌")) return "相破";
        return null;
    }

    /**
     * Each pair holds the middle name of a findTripleHarmony triple plus one of its ends. Both
     * halves of a triple give the same label. Example: 申子 and 子辰 both return 半合水局.
     */
    public static String findHalfCombination(List<String> branches) {
        if (branches.size() != 2) return null;
        if (branches.contains("申") && branches.contains("子")) return "半合水局";
        if (branches.contains("子") && branches.contains("辰")) return "半合水局";
        if (branches.contains("寅") && branches.contains("午")) return "半合火局";
        if (branches.contains("午") && branches.contains("戌")) return "半合火局";
        if (branches.contains("巳") && branches.contains("酉")) return "半合金局";
        if (branches.contains("酉") && branches.contains("丑")) return "半合金局";
        if (branches.contains("亥") && branches.contains("卯")) return "半合木局";
        if (branches.contains("卯") && branches.contains("未")) return "半合木局";
        return null;
    }

    /**
     * Nine pairs all share the one label 暗合. 寅 appears in three of them and 子 in three. The pairs
     * 子辰, 巳酉 and 寅午 also return a label from findHalfCombination.
     */
    public static String findHiddenHarmony(List<String> branches) {
        if (branches.size() != 2) return null;
        if (branches.contains("卯") && branches.contains("申") ||
                branches.contains("午") && branches.contains("亥") ||
                branches.contains("丑") && branches.contains("寅") ||
                branches.contains("未") && branches.contains("寅") ||
                branches.contains("子") && branches.contains("戌") ||
                branches.contains("子") && branches.contains("辰") ||
                branches.contains("巳") && branches.contains("酉") ||
                branches.contains("寅") && branches.contains("午") ||
                branches.contains("子") && branches.contains("巳")) return "暗合";
        return null;
    }

    /**
     * Uses the same branch pairs as findArchHarmony, and also needs one particular stem anywhere
     * in stems. Example: [申, 辰] with stems [癸] returns 暗三合, while stems [壬] returns null.
     */
    public static String findHiddenTripleHarmony(List<String> branches, List<String> stems) {
        if (branches.size() != 2) return null;
        if (branches.contains("申") && branches.contains("辰") && stems.contains("癸") ||
                branches.contains("亥") && branches.contains("未") && stems.contains("乙") ||
                branches.contains("寅") && branches.contains("戌") && stems.contains("丁") ||
                branches.contains("巳") && branches.contains("丑") && stems.contains("辛")) return "暗三合";
        return null;
    }

    /**
     * Covers ten unordered stem pairs with no duplicates. The single label does not say which stem
     * overcomes which: [甲, 戊] and [戊, 甲] both return 相克.
     */
    public static String findOvercoming(List<String> stems) {
        if (stems.size() != 2) return null;
        if (stems.contains("甲") && stems.contains("戊") ||
                stems.contains("乙") && stems.contains("己") ||
                stems.contains("丙") && stems.contains("庚") ||
                stems.contains("丁") && stems.contains("辛") ||
                stems.contains("戊") && stems.contains("壬") ||
                stems.contains("己") && stems.contains("癸") ||
                stems.contains("庚") && stems.contains("甲") ||
                stems.contains("辛") && stems.contains("乙") ||
                stems.contains("壬") && stems.contains("丙") ||
                stems.contains("癸") && stems.contains("丁")) return "相克";
        return null;
    }
}

/*
 * Classifies the relation between two heavenly stems, two earthly branches, or a stem and a
 * branch, and names two special year stem-branch pairings. A static block fills lookup tables once
 * when the class loads, and the static methods only read them afterwards. Each classifier first
 * tests the fixed combinations for its kind of pair in priority order, then falls back to
 * comparing the two five-element values through the generating and restraining cycles. The first
 * rule that matches decides the returned DirectionType.
 */
package com.zentevik.bz.shot.util.data;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * All keys and values are single Chinese characters. Any input that is not a key in a table yields
 * null from get and matches none of that table's rules.
 */
public class SiZhuLiuTongRelationsUtils {
    // 天干五行
    private static final Map<String, String> stemElements = new HashMap<>();

    // 地支五行
    private static final Map<String, String> branchElements = new HashMap<>();

    // 定义生 相生关系
    private static final Map<String, String> shengCycle = new HashMap<>();

    // 定义克 相克关系
    private static final Map<String, String> keCycle = new HashMap<>();
    // 冲
    private static final Map<String, String> chongPairs = new HashMap<>();

    // 三合
    private static final Map<String, List<String>> sanHeGroups = new HashMap<>();

    // 三合
    private static final Map<String, String> sanHePairs = new HashMap<>();

    // 六合
    private static final Map<String, String> liuHePairs = new HashMap<>();

    // 刑
    private static final Map<String, List<String>> xingGroups = new HashMap<>();

    // 刑
    private static final Map<String, String> xingPairs = new HashMap<>();

    // 天干五合
    private static final Map<String, String> stemHePairs = new HashMap<>();
    static {
        // Ten stems map onto five elements, two stems per element.
        stemElements.put("甲", "木");
        stemElements.put("乙", "木");
        stemElements.put("丙", "火");
        stemElements.put("丁", "火");
        stemElements.put("戊", "土");
        stemElements.put("己", "土");
        stemElements.put("庚", "金");
        stemElements.put("辛", "金");
        stemElements.put("壬", "水");
        stemElements.put("癸", "水");


        // Twelve branches map onto five elements, and four of them (丑, 辰, 未, 戌) map to 土.
        branchElements.put("子", "水");
        branchElements.put("丑", "土");
        branchElements.put("寅", "木");
        branchElements.put("卯", "木");
        branchElements.put("辰", "土");
        branchElements.put("巳", "火");
        branchElements.put("午", "火");
        branchElements.put("未", "土");
        branchElements.put("申", "金");
        branchElements.put("酉", "金");
        branchElements.put("戌", "土");
        branchElements.put("亥", "水");


        // HashMap.put replaces a key's value, and these puts store the same values as above, so
        // both maps end up with the same contents as after the first block.
        stemElements.put("甲", "木");
        stemElements.put("乙", "木");
        stemElements.put("丙", "火");
        stemElements.put("丁", "火");
        stemElements.put("戊", "土");
        stemElements.put("己", "土");
        stemElements.put("庚", "金");
        stemElements.put("辛", "金");
        stemElements.put("壬", "水");
        stemElements.put("癸", "水");
        branchElements.put("子", "水");
        branchElements.put("丑", "土");
        branchElements.put("寅", "木");
        branchElements.put("卯", "木");
        branchElements.put("辰", "土");
        branchElements.put("巳", "火");
        branchElements.put("午", "火");
        branchElements.put("未", "土");
        branchElements.put("申", "金");
        branchElements.put("酉", "金");
        branchElements.put("戌", "土");
        branchElements.put("亥", "水");

        //木生火，火生土，土生金，金生水，水生木。
        shengCycle.put("木", "火");
        // Together with keCycle, each element has exactly one element it generates and one it
        // restrains. For any two different elements, one generates or restrains the other, so the
        // classifiers reach EQUAL_TO only when both elements are the same.
        shengCycle.put("火", "土");
        shengCycle.put("土", "金");
        shengCycle.put("金", "水");
        shengCycle.put("水", "木");

        //木克土，土克水，水克火，火克金，金克木。
        keCycle.put("木", "土");
        keCycle.put("土", "水");
        keCycle.put("水", "火");
        keCycle.put("火", "金");
        keCycle.put("金", "木");


        // 地支冲关系
        chongPairs.put("子", "午");
        // Each clash is stored in both directions, so a lookup from either branch finds its
        // partner.
        chongPairs.put("丑", "未");
        chongPairs.put("寅", "申");
        chongPairs.put("卯", "酉");
        chongPairs.put("辰", "戌");
        chongPairs.put("巳", "亥");

        chongPairs.put("午", "子");
        chongPairs.put("未", "丑");
        chongPairs.put("申", "寅");
        chongPairs.put("酉", "卯");
        chongPairs.put("戌", "辰");
        chongPairs.put("亥", "巳");

        // 定义三合局关系
        sanHeGroups.put("申", Arrays.asList("子", "辰"));
        // Each branch lists the other two members of its triad, so a contains test on either
        // branch's list finds the same grouping.
        sanHeGroups.put("子", Arrays.asList("申", "辰"));
        sanHeGroups.put("辰", Arrays.asList("申", "子"));
        sanHeGroups.put("寅", Arrays.asList("午", "戌"));
        sanHeGroups.put("午", Arrays.asList("寅", "戌"));
        sanHeGroups.put("戌", Arrays.asList("寅", "午"));
        sanHeGroups.put("巳", Arrays.asList("酉", "丑"));
        sanHeGroups.put("酉", Arrays.asList("巳", "丑"));
        sanHeGroups.put("丑", Arrays.asList("巳", "酉"));
        sanHeGroups.put("亥", Arrays.asList("卯", "未"));
        sanHeGroups.put("卯", Arrays.asList("亥", "未"));
        sanHeGroups.put("未", Arrays.asList("亥", "卯"));

        //三合
        sanHePairs.put("申", "子");
        // A repeated key keeps only its last value, so after this block 申 maps to 辰, 寅 to 戌, 巳 to
        // 丑 and 亥 to 未. Pairs such as 申-子 are still matched in branchRelation through sanHeGroups.
        sanHePairs.put("申", "辰");
        sanHePairs.put("子", "辰");
        sanHePairs.put("寅", "午");
        sanHePairs.put("寅", "戌");
        sanHePairs.put("午", "戌");
        sanHePairs.put("巳", "酉");
        sanHePairs.put("巳", "丑");
        sanHePairs.put("酉", "丑");
        sanHePairs.put("亥", "卯");
        sanHePairs.put("亥", "未");
        sanHePairs.put("卯", "未");

        // 定义六合局关系
        liuHePairs.put("子", "丑");
        // Stored both ways; 子 and 丑, for example, each map to the other.
        liuHePairs.put("丑", "子");
        liuHePairs.put("寅", "亥");
        liuHePairs.put("亥", "寅");
        liuHePairs.put("卯", "戌");
        liuHePairs.put("戌", "卯");
        liuHePairs.put("辰", "酉");
        liuHePairs.put("酉", "辰");
        liuHePairs.put("巳", "申");
        liuHePairs.put("申", "巳");
        liuHePairs.put("午", "未");
        liuHePairs.put("未", "午");


        // 定义刑的关系
        xingGroups.put("子", Arrays.asList("卯"));
        xingGroups.put("卯", Arrays.asList("子"));
        xingGroups.put("寅", Arrays.asList("巳", "申"));
        xingGroups.put("巳", Arrays.asList("寅", "申"));
        xingGroups.put("申", Arrays.asList("寅", "巳"));
        xingGroups.put("丑", Arrays.asList("未", "戌"));
        xingGroups.put("未", Arrays.asList("丑", "戌"));
        xingGroups.put("戌", Arrays.asList("丑", "未"));
        xingGroups.put("辰", Arrays.asList("辰"));
        xingGroups.put("午", Arrays.asList("午"));
        xingGroups.put("酉", Arrays.asList("酉"));
        xingGroups.put("亥", Arrays.asList("亥"));



        // 寅→巳→申→寅 and 丑→戌→未→丑 form cycles, so the two-way lookup in branchRelation matches any two
        // branches of a cycle. 辰, 亥, 午 and 酉 map to themselves, so the same branch given twice
        // yields XING.
        xingPairs.put("寅", "巳");
        xingPairs.put("巳", "申");
        xingPairs.put("申", "寅");

        xingPairs.put("丑", "戌");
        xingPairs.put("戌", "未");
        xingPairs.put("未", "丑");

        xingPairs.put("子", "卯");
        xingPairs.put("辰", "辰");
        xingPairs.put("亥", "亥");
        xingPairs.put("午", "午");
        xingPairs.put("酉", "酉");


        // 天干五合
        stemHePairs.put("甲", "己");
        // Five stem combinations, each stored in both directions.
        stemHePairs.put("己", "甲");

        stemHePairs.put("乙", "庚");
        stemHePairs.put("庚", "乙");

        stemHePairs.put("丙", "辛");
        stemHePairs.put("辛", "丙");

        stemHePairs.put("丁", "壬");
        stemHePairs.put("壬", "丁");

        stemHePairs.put("戊", "癸");
        stemHePairs.put("癸", "戊");


    }

    /**
     * Returns the first matching rule in this order: triad, six-combination, punishment, clash,
     * then the element cycles. For 子 and 午 the triad, six-combination and punishment tests all
     * fail and chongPairs matches, so the result is CHONG rather than the KE that 水 restraining 火
     * would give.
     */
    public static DirectionType branchRelation(String zhi1, String zhi2) {
        // Elements are looked up now but only used after every branch-specific rule has failed.
        String element1 = branchElements.get(zhi1);
        String element2 = branchElements.get(zhi2);



        //合为三合
        String sanHeDizhi = sanHePairs.get(zhi1);
        // The triad test is three checks combined, because the last-value-wins pairs table misses
        // some pairs. For 寅 and 午, sanHePairs gives 戌 for both keys, but sanHeGroups for 寅
        // contains 午, so the result is SAN_HE.
        if(TextUtils.equals(sanHeDizhi, zhi2) ||
                TextUtils.equals(sanHePairs.get(zhi2), zhi1) ||
                (sanHeGroups.containsKey(zhi1) && sanHeGroups.get(zhi1).contains(zhi2))){
            return SiZhuLiuTongRelationsUtils.DirectionType.SAN_HE;
        }


        // 合为六合
        String liuHeDizhi = liuHePairs.get(zhi1);
        // Checked before punishment, so 巳 and 申, which also appear in xingPairs, return LIU_HE.
        if(TextUtils.equals(liuHeDizhi, zhi2) ||
                TextUtils.equals(liuHePairs.get(zhi2), zhi1) ){
            return SiZhuLiuTongRelationsUtils.DirectionType.LIU_HE;
        }

        // 相刑
        if(TextUtils.equals(xingPairs.get(zhi1), zhi2) ||
                TextUtils.equals(xingPairs.get(zhi2), zhi1)){
            // Tested before the clash, so 寅 and 申 give XING even though chongPairs pairs them too.
            return SiZhuLiuTongRelationsUtils.DirectionType.XING;
        }



        //相冲
        String chongZhi = chongPairs.get(zhi1);
        // Same branch twice, as with 子 and 子, falls through this test and all the cycle tests to
        // EQUAL_TO.
        if (TextUtils.equals(chongZhi, zhi2) || TextUtils.equals(chongPairs.get(zhi2), zhi1) )
            return SiZhuLiuTongRelationsUtils.DirectionType.CHONG;

        // 相生
        String sheng = shengCycle.get(element1);
        // RIGHT_SHENG means the first argument's element generates the second's; for example, 寅
        // (木) and 午 (火) would reach here as a pair if no earlier rule had matched.
        if (TextUtils.equals(sheng, element2)){
            return SiZhuLiuTongRelationsUtils.DirectionType.RIGHT_SHENG;
        }

        // 反向生
        String rsheng = shengCycle.get(element2);
        // The reverse direction: the second argument's element generates the first's.
        // Objects.equals and TextUtils.equals give the same result on these strings.
        if (Objects.equals(rsheng, element1))
            return SiZhuLiuTongRelationsUtils.DirectionType.LEFT_SHENG;

        // 相克

        //检查当前支克另一个支
        String sheng2 = keCycle.get(element1);
        // Restraint in either direction returns the same KE, so the result does not record which
        // side restrains.
        if (TextUtils.equals(sheng2, element2)){
            return SiZhuLiuTongRelationsUtils.DirectionType.KE;
        }
        // 检查另一个支克当前支
        String rSheng2 = keCycle.get(element2);
        if (TextUtils.equals(rSheng2, element1))
            return SiZhuLiuTongRelationsUtils.DirectionType.KE;


        // 比和
        return SiZhuLiuTongRelationsUtils.DirectionType.EQUAL_TO;
    }



    /**
     * Same cascade as branchRelation, but the only combination rule is the five stem pairs. For 甲
     * and 丙, 木 generates 火, so the result is RIGHT_SHENG; for 丙 and 甲, it is LEFT_SHENG.
     */
    public static DirectionType stemRelation(String stem1, String stem2) {
        String element1 = stemElements.get(stem1);
        String element2 = stemElements.get(stem2);

        // 天干五合
        String stemwuhe = stemHePairs.get(stem1);
        // Tested first, so 甲 and 己 return WU_HE rather than the KE that 木 restraining 土 would
        // give.
        if(TextUtils.equals(stemwuhe, stem2) ||
                TextUtils.equals(stemHePairs.get(stem2), stem1) ){
            return SiZhuLiuTongRelationsUtils.DirectionType.WU_HE;
        }

        // 相生
        String sheng = shengCycle.get(element1);
        if (TextUtils.equals(sheng, element2)){
            return SiZhuLiuTongRelationsUtils.DirectionType.RIGHT_SHENG;
        }

        // 反向生
        String rsheng = shengCycle.get(element2);
        // Reached when the second stem's element generates the first's, as with 丁 (火) and 乙 (木).
        if (TextUtils.equals(rsheng, element1))
            return SiZhuLiuTongRelationsUtils.DirectionType.LEFT_SHENG;

        // 相克

        //检查当前干克另一个干
        String sheng2 = keCycle.get(element1);
        if (TextUtils.equals(sheng2, element2)){
            return SiZhuLiuTongRelationsUtils.DirectionType.KE;
        }
        // 检查另一个干克当前干
        String rSheng2 = keCycle.get(element2);
        // Same element, as with 甲 and 乙, falls through every test to EQUAL_TO.
        if (TextUtils.equals(rSheng2, element1))
            return SiZhuLiuTongRelationsUtils.DirectionType.KE;


        // 比和
        return SiZhuLiuTongRelationsUtils.DirectionType.EQUAL_TO;
    }


    /**
     * Returns 盖头, 截脚 or an empty string for a year pillar. The stem is compared with String.equals
     * called on it, so a null stem throws NullPointerException.
     */
    public static String specialTerm(String yearStem, String yearBranch) {
        // && binds tighter than ||, so each line is one stem-branch pair. In every pair listed
        // here, the stem's element restrains the branch's element under keCycle, as with 甲 (木)
        // over 辰 (土).
        if (yearStem.equals("甲") && "辰戌".contains(yearBranch) ||
                yearStem.equals("乙") && "丑未".contains(yearBranch) ||
                yearStem.equals("丙") && "申".equals(yearBranch) ||
                yearStem.equals("丁") && "酉".equals(yearBranch) ||
                yearStem.equals("戊") && "子".equals(yearBranch) ||
                yearStem.equals("己") && "亥".equals(yearBranch) ||
                yearStem.equals("庚") && "寅".equals(yearBranch) ||
                yearStem.equals("辛") && "卯".equals(yearBranch) ||
                yearStem.equals("壬") && "午".equals(yearBranch) ||
                yearStem.equals("癸") && "巳".equals(yearBranch) ) {
            return "盖头";
        }
        // Reached only when the first check fails. In every pair listed here, the branch's element
        // restrains the stem's element, as with 申 (金) over 甲 (木).
        if (yearStem.equals("甲") && "申".equals(yearBranch) ||
                yearStem.equals("乙") && "酉".equals(yearBranch) ||
                yearStem.equals("丁") && "亥".equals(yearBranch) ||
                yearStem.equals("戊") && "寅".equals(yearBranch) ||
                yearStem.equals("己") && "卯".equals(yearBranch) ||
                yearStem.equals("庚") && "午".equals(yearBranch) ||
                yearStem.equals("辛") && "巳".equals(yearBranch) ||
                yearStem.equals("壬") && "辰".equals(yearBranch) ||
                yearStem.equals("癸") && "丑".equals(yearBranch) ||
                yearStem.equals("丙") && "子".equals(yearBranch) ||
                yearStem.equals("壬") && "戌".equals(yearBranch) ||
                yearStem.equals("癸") && "未".equals(yearBranch) ) {
            return "截脚";
        }
        // An empty string is returned when the pair is in neither list.
        return "";
    }


    /**
     * No combination, clash or punishment rule applies to a stem paired with a branch, so only the
     * element cycles decide. For 甲 and 子, 水 generates 木, so the result is LEFT_SHENG.
     */
    public static DirectionType stemBranchRelation(String stem, String branch) {
        String element1 = stemElements.get(stem);
        String element2 = branchElements.get(branch);

        // 相生
        String sheng = shengCycle.get(element1);
        if (TextUtils.equals(sheng, element2)){
            return SiZhuLiuTongRelationsUtils.DirectionType.RIGHT_SHENG;
        }

        // 反向生
        String rsheng = shengCycle.get(element2);
        // The branch's element generates the stem's element.
        if (Objects.equals(rsheng, element1))
            return SiZhuLiuTongRelationsUtils.DirectionType.LEFT_SHENG;

        // 相克

        //检查干克支
        String sheng2 = keCycle.get(element1);
        if (TextUtils.equals(sheng2, element2)){
            return SiZhuLiuTongRelationsUtils.DirectionType.KE;
        }
        // 检查支克干
        String rSheng2 = keCycle.get(element2);
        // The branch's element restrains the stem's element; this returns the same KE as the stem
        // restraining the branch.
        if (TextUtils.equals(rSheng2, element1))
            return SiZhuLiuTongRelationsUtils.DirectionType.KE;


        // 比和
        return SiZhuLiuTongRelationsUtils.DirectionType.EQUAL_TO;
    }


    /**
     * The values are positional: the LEFT_SHENG and RIGHT_SHENG names refer to the order of the
     * two method arguments.
     */
    public enum DirectionType
    {
        /**
         * The second argument's element generates the first's.
         */
        LEFT_SHENG,
        /**
         * The first argument's element generates the second's.
         */
        RIGHT_SHENG,
        /**
         * Restraint in either direction.
         */
        KE,
        WU_HE, //天干合
        SAN_HE,
        LIU_HE,
        XING,
        CHONG,
        /**
         * Both sides have the same element, or no other rule matched.
         */
        EQUAL_TO,//比和
        NONE
    }
}

/*
 * Holds fixed lookup tables for the ten stems, twelve branches and five elements, and classifies
 * how a pair of stems or branches relate. Static blocks fill every map once when the class loads,
 * and the methods only read them afterwards. getElementRelation compares a stem with a branch,
 * getBranchRelation two branches, and getStemRelation two stems. Each turns its inputs into
 * elements, tests any pair-specific combinations first, then falls back to the generation and
 * overcoming cycles, returning the first DirectionType that matches. getHeadOrFootCut instead
 * returns a label string for a stem over a branch.
 */
package com.galtarix.siue.util.data;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 四柱流通关系的计算工具类：天干、地支之间的生克合冲刑等关系
 */
public class SiZhuLiuTongRelationsUtils {

    /**
     * 天干与五行的对应关系。
     * 例如： 甲-->木
     *       戊-->土
     *       庚-->金
     */
    public static final Map<String, String> stemElement = new HashMap<>();

    static {
        // Two stems per element; getElementRelation and getStemRelation use this map to turn a
        // stem into its element before consulting the cycle maps.
        stemElement.put("甲", "木");
        stemElement.put("乙", "木");
        stemElement.put("丙", "火");
        stemElement.put("丁", "火");
        stemElement.put("戊", "土");
        stemElement.put("己", "土");
        stemElement.put("庚", "金");
        stemElement.put("辛", "金");
        stemElement.put("壬", "水");
        stemElement.put("癸", "水");
    }


    // 地支与五行的对应关系
    public static final Map<String, String> branchElement = new HashMap<>();

    static {
        // Four branches (丑, 辰, 未, 戌) map to 土 and every other element has two, so branches with
        // different names often share an element, e.g. 寅 and 卯 both give 木.
        branchElement.put("子", "水");
        branchElement.put("丑", "土");
        branchElement.put("寅", "木");
        branchElement.put("卯", "木");
        branchElement.put("辰", "土");
        branchElement.put("巳", "火");
        branchElement.put("午", "火");
        branchElement.put("未", "土");
        branchElement.put("申", "金");
        branchElement.put("酉", "金");
        branchElement.put("戌", "土");
        branchElement.put("亥", "水");
    }


    // 五行生的关系（一个五行生的是另一个五行）
    public static final Map<String, String> elementGenerates = new HashMap<>();

    static {
        // Each element has one successor, and the five entries close into a cycle 木→火→土→金→水→木; the
        // relation methods choose LEFT_SHENG or RIGHT_SHENG by which side's element is the other's
        // successor.
        elementGenerates.put("木", "火");
        elementGenerates.put("火", "土");
        elementGenerates.put("土", "金");
        elementGenerates.put("金", "水");
        elementGenerates.put("水", "木");
    }

    // 五行克的关系（一个五行克另一个五行）
    public static final Map<String, String> elementOvercomes = new HashMap<>();

    static {
        // Each element overcomes the one two steps ahead of it in the generation cycle, e.g. 木→火→土
        // gives 木 overcomes 土; the methods test both directions and report KE either way.
        elementOvercomes.put("木", "土");
        elementOvercomes.put("土", "水");
        elementOvercomes.put("水", "火");
        elementOvercomes.put("火", "金");
        elementOvercomes.put("金", "木");
    }

    // 地支相冲的关系
    public static final Map<String, String> branchClashes = new HashMap<>();

    static {
        // Stored both ways, so a lookup on either member finds the other; each branch is paired
        // with the one six places away in the 子-to-亥 order used above.
        branchClashes.put("子", "午");
        branchClashes.put("丑", "未");
        branchClashes.put("寅", "申");
        branchClashes.put("卯", "酉");
        branchClashes.put("辰", "戌");
        branchClashes.put("巳", "亥");
        branchClashes.put("午", "子");
        branchClashes.put("未", "丑");
        branchClashes.put("申", "寅");
        branchClashes.put("酉", "卯");
        branchClashes.put("戌", "辰");
        branchClashes.put("亥", "巳");
    }

    // 地支三合的关系（其中一个地支与另一个地支和第三个地支形成三合）
    public static final Map<String, List<String>> branchTriadPartners = new HashMap<>();

    static {
        // Each member of the four triads maps to the other two, so a contains() check finds every
        // pair inside a group whichever branch is looked up, e.g. 辰 finds 申.
        branchTriadPartners.put("申", Arrays.asList("子", "辰")); // 申和子、辰三合
        branchTriadPartners.put("子", Arrays.asList("申", "辰")); // 子和申、辰三合
        branchTriadPartners.put("辰", Arrays.asList("申", "子")); // 辰和申、子三合

        branchTriadPartners.put("寅", Arrays.asList("午", "戌")); // 寅和午、戌三合
        branchTriadPartners.put("午", Arrays.asList("寅", "戌")); // 午和寅、戌三合
        branchTriadPartners.put("戌", Arrays.asList("寅", "午")); // 戌和寅、午三合

        branchTriadPartners.put("巳", Arrays.asList("酉", "丑")); // 巳和酉、丑三合
        branchTriadPartners.put("酉", Arrays.asList("巳", "丑")); // 酉和巳、丑三合
        branchTriadPartners.put("丑", Arrays.asList("巳", "酉")); // 丑和巳、酉三合

        branchTriadPartners.put("亥", Arrays.asList("卯", "未")); // 亥和卯、未三合
        branchTriadPartners.put("卯", Arrays.asList("亥", "未")); // 卯和亥、未三合
        branchTriadPartners.put("未", Arrays.asList("亥", "卯")); // 未和亥、卯三合
    }

    // 地支三合的关系
    public static final Map<String, String> branchTriads = new HashMap<>();

    static {
        // A later put with the same key replaces the earlier value, so after this block 申 maps to
        // 辰, 寅 to 戌, 巳 to 丑 and 亥 to 未, and the map holds eight entries; the pairs it no longer
        // holds are still found through branchTriadPartners.
        branchTriads.put("申", "子"); // 申和子三合
        branchTriads.put("申", "辰"); // 申和辰三合
        branchTriads.put("子", "辰"); // 子和辰三合

        branchTriads.put("寅", "午"); // 寅和午三合
        branchTriads.put("寅", "戌"); // 寅和戌三合
        branchTriads.put("午", "戌"); // 午和戌三合

        branchTriads.put("巳", "酉"); // 巳和酉三合
        branchTriads.put("巳", "丑"); // 巳和丑三合
        branchTriads.put("酉", "丑"); // 酉和丑三合

        branchTriads.put("亥", "卯"); // 亥和卯三合
        branchTriads.put("亥", "未"); // 亥和未三合
        branchTriads.put("卯", "未"); // 卯和未三合
    }

    // 地支六合的关系
    public static final Map<String, String> branchSixCombos = new HashMap<>();

    static {
        // Six pairs, each stored in both directions so either branch looks up its partner.
        branchSixCombos.put("子", "丑"); // 子和丑六合
        branchSixCombos.put("丑", "子"); // 丑和子六合
        branchSixCombos.put("寅", "亥"); // 寅和亥六合
        branchSixCombos.put("亥", "寅"); // 亥和寅六合
        branchSixCombos.put("卯", "戌"); // 卯和戌六合
        branchSixCombos.put("戌", "卯"); // 戌和卯六合
        branchSixCombos.put("辰", "酉"); // 辰和酉六合
        branchSixCombos.put("酉", "辰"); // 酉和辰六合
        branchSixCombos.put("巳", "申"); // 巳和申六合
        branchSixCombos.put("申", "巳"); // 申和巳六合
        branchSixCombos.put("午", "未"); // 午和未六合
        branchSixCombos.put("未", "午"); // 未和午六合
    }

    // 定义地支相刑的关系
    public static final Map<String, List<String>> branchPunishments = new HashMap<>();

    static {
        // 相互刑罚
        branchPunishments.put("子", Arrays.asList("卯")); // 子刑卯
        // Every one of the twelve branches is a key: 子 and 卯 point at each other, each member of
        // the two three-branch groups lists the other two, and the four self-punishing branches
        // list only themselves.
        branchPunishments.put("卯", Arrays.asList("子")); // 卯刑子
        branchPunishments.put("寅", Arrays.asList("巳", "申")); // 寅刑巳和申
        branchPunishments.put("巳", Arrays.asList("寅", "申")); // 巳刑寅和申
        branchPunishments.put("申", Arrays.asList("寅", "巳")); // 申刑寅和巳
        branchPunishments.put("丑", Arrays.asList("未", "戌")); // 丑刑未和戌
        branchPunishments.put("未", Arrays.asList("丑", "戌")); // 未刑丑和戌
        branchPunishments.put("戌", Arrays.asList("丑", "未")); // 戌刑丑和未

        // 自刑的地支
        branchPunishments.put("辰", Arrays.asList("辰")); // 辰自刑
        branchPunishments.put("午", Arrays.asList("午")); // 午自刑
        branchPunishments.put("酉", Arrays.asList("酉")); // 酉自刑
        branchPunishments.put("亥", Arrays.asList("亥")); // 亥自刑
    }

    // 地支相刑的关系（每个地支对应一个被刑的地支）
    public static final Map<String, String> branchHarms = new HashMap<>();

    static {
        // Unlike branchPunishments, each key has one target: the three-member groups form cycles
        // (寅→巳→申→寅, 丑→戌→未→丑), 卯 is not a key, and 辰, 午, 酉, 亥 map to themselves, so
        // getBranchRelation must check both directions to catch 卯 with 子.
        branchHarms.put("寅", "巳"); // 寅刑巳
        branchHarms.put("巳", "申"); // 巳刑申
        branchHarms.put("申", "寅"); // 申刑寅
        branchHarms.put("丑", "戌"); // 丑刑戌
        branchHarms.put("戌", "未"); // 戌刑未
        branchHarms.put("未", "丑"); // 未刑丑
        branchHarms.put("子", "卯"); // 子刑卯

        // 以下地支自刑
        branchHarms.put("酉", "酉"); // 酉自刑
        branchHarms.put("亥", "亥"); // 亥自刑
        branchHarms.put("午", "午"); // 午自刑
        branchHarms.put("辰", "辰"); // 辰自刑
    }

    // 天干五合的关系
    public static final Map<String, String> stemCombos = new HashMap<>();

    static {
        // Five stem pairs stored both ways; getStemRelation reports WU_HE before any element test,
        // so 甲 with 己 is WU_HE even though 木 overcomes 土.
        stemCombos.put("甲", "己");
        stemCombos.put("己", "甲");
        stemCombos.put("乙", "庚");
        stemCombos.put("庚", "乙");
        stemCombos.put("丙", "辛");
        stemCombos.put("辛", "丙");
        stemCombos.put("丁", "壬");
        stemCombos.put("壬", "丁");
        stemCombos.put("戊", "癸");
        stemCombos.put("癸", "戊");
    }


    /**
     * 判断天干与地支组合是盖头、截脚还是都不是（返回空字符串）
     */
    public static String getHeadOrFootCut(String dayStem, String monthBranch) {
        // Each listed 盖头 pair is one where the stem's element overcomes the branch's (e.g. 庚 金
        // over 寅 木), and each listed 截脚 pair the reverse (e.g. 甲 木 under 申 金); the 盖头 test runs
        // first and the two lists share no pair. dayStem.equals throws NullPointerException on a
        // null stem.
        if ((dayStem.equals("甲") && "辰戌".contains(monthBranch)) ||
                (dayStem.equals("乙") && "丑未".contains(monthBranch)) ||
                (dayStem.equals("丙") && "申".equals(monthBranch)) ||
                (dayStem.equals("丁") && "酉".equals(monthBranch)) ||
                (dayStem.equals("戊") && "子".equals(monthBranch)) ||
                (dayStem.equals("己") && "亥".equals(monthBranch)) ||
                (dayStem.equals("庚") && "寅".equals(monthBranch)) ||
                (dayStem.equals("辛") && "卯".equals(monthBranch)) ||
                (dayStem.equals("壬") && "午".equals(monthBranch)) ||
                (dayStem.equals("癸") && "巳".equals(monthBranch))) {
            return "盖头";
        } else if ((dayStem.equals("甲") && "申".equals(monthBranch)) ||
                (dayStem.equals("乙") && "酉".equals(monthBranch)) ||
                (dayStem.equals("丁") && "亥".equals(monthBranch)) ||
                (dayStem.equals("戊") && "寅".equals(monthBranch)) ||
                (dayStem.equals("己") && "卯".equals(monthBranch)) ||
                (dayStem.equals("庚") && "午".equals(monthBranch)) ||
                (dayStem.equals("辛") && "巳".equals(monthBranch)) ||
                (dayStem.equals("壬") && "辰".equals(monthBranch)) ||
                (dayStem.equals("癸") && "丑".equals(monthBranch)) ||
                (dayStem.equals("丙") && "子".equals(monthBranch)) ||
                (dayStem.equals("壬") && "戌".equals(monthBranch)) ||
                (dayStem.equals("癸") && "未".equals(monthBranch))) {
            return "截脚";
        }
        // Any pair in neither list gives the empty string, including unlisted pairs whose elements
        // overcome each other, such as 甲 with 丑.
        return "";
    }

    /**
     * plateElement is looked up in stemElement, so it takes a stem, and monthBranch a branch; only
     * element tests are made, generate before overcome. 甲 with 午 gives RIGHT_SHENG since 木
     * generates 火, 甲 with 子 gives LEFT_SHENG since 水 generates 木, and 甲 with 申 gives KE.
     */
    public static SiZhuLiuTongRelationsUtils.DirectionType getElementRelation(String plateElement, String monthBranch) {
        String plateValue = stemElement.get(plateElement);
        String monthValue = branchElement.get(monthBranch);
        // The local name refers to the same static map; elementOvercomes below is read from the
        // field directly.
        Map<String, String> elementGenerates = SiZhuLiuTongRelationsUtils.elementGenerates;
        if (TextUtils.equals(elementGenerates.get(plateValue), monthValue)) {
            //判断天干生地支，右生
            return DirectionType.RIGHT_SHENG;
        } else if (Objects.equals(elementGenerates.get(monthValue), plateValue)) {
            //判断地支生天干，左生
            return DirectionType.LEFT_SHENG;
        } else if (TextUtils.equals(elementOvercomes.get(plateValue), monthValue)
                || TextUtils.equals(elementOvercomes.get(monthValue), plateValue)) {
            //任一方克另一方
            return DirectionType.KE;
        }
        // Reached when both elements are the same, e.g. 甲 with 寅 (木 and 木), since no element
        // generates or overcomes itself.
        return DirectionType.EQUAL_TO;
    }

    /**
     * Checks run in a fixed order and the first match wins: three-harmony, six-combination, harm,
     * clash, then element generation and overcoming with monthBranch as the left side. So 寅 with 巳
     * is XING even though 木 generates 火, and 子 with 丑 is LIU_HE even though 土 overcomes 水.
     */
    public static SiZhuLiuTongRelationsUtils.DirectionType getBranchRelation(String monthBranch, String plateBranch) {
        String monthValue = branchElement.get(monthBranch);
        String plateValue = branchElement.get(plateBranch);
        //月支与地盘，是否半会如申子辰 寅午戌 巳酉丑 亥卯未
        Map<String, String> branchTriads = SiZhuLiuTongRelationsUtils.branchTriads;
        List<String> triadPartners = branchTriadPartners.get(monthBranch);
        // The partner list alone matches every pair within a triad; the two branchTriads lookups
        // test that map's entries in both directions. 申 with 子 returns SAN_HE.
        if ((triadPartners != null && triadPartners.contains(plateBranch))
                || TextUtils.equals(branchTriads.get(monthBranch), plateBranch) || TextUtils.equals(branchTriads.get(plateBranch), monthBranch)) {
            return DirectionType.SAN_HE;
        }
        //月支与地盘，是否六合
        Map<String, String> branchSixCombos = SiZhuLiuTongRelationsUtils.branchSixCombos;
        if (TextUtils.equals(branchSixCombos.get(monthBranch), plateBranch) || TextUtils.equals(branchSixCombos.get(plateBranch), monthBranch)) {
            return DirectionType.LIU_HE;
        }
        //月支与地盘，是否三刑
        Map<String, String> branchHarms = SiZhuLiuTongRelationsUtils.branchHarms;
        // Both directions are checked because branchHarms holds one target per key; a branch
        // paired with itself matches here only for 辰, 午, 酉 and 亥, e.g. 午 with 午, while 子 with 子
        // goes on to EQUAL_TO.
        if (TextUtils.equals(branchHarms.get(monthBranch), plateBranch) || TextUtils.equals(branchHarms.get(plateBranch), monthBranch)) {
            return DirectionType.XING;
        }
        //月支与地盘，是否六冲
        Map<String, String> branchClashes = SiZhuLiuTongRelationsUtils.branchClashes;
        // Clashes are stored both ways, so either lookup alone would match; 子 with 午 returns
        // CHONG.
        if (TextUtils.equals(branchClashes.get(monthBranch), plateBranch) || TextUtils.equals(branchClashes.get(plateBranch), monthBranch)) {
            return DirectionType.CHONG;
        }
        //月支与地盘，五行生克关系
        Map<String, String> elementGenerates = SiZhuLiuTongRelationsUtils.elementGenerates;
        // monthBranch's element generating plateBranch's gives RIGHT_SHENG, e.g. 子 (水) with 寅 (木);
        // the reverse gives LEFT_SHENG.
        if (TextUtils.equals(elementGenerates.get(monthValue), plateValue)) {
            //判断月支生地盘，右生
            return DirectionType.RIGHT_SHENG;
        } else if (Objects.equals(elementGenerates.get(plateValue), monthValue)) {
            //判断地盘生月支，左生
            return DirectionType.LEFT_SHENG;
        } else if (TextUtils.equals(elementOvercomes.get(monthValue), plateValue)
                || TextUtils.equals(elementOvercomes.get(plateValue), monthValue)) {
            //任一方克另一方
            return DirectionType.KE;
        }
        // Also returned for two different branches of one element with no special relation, e.g. 寅
        // with 卯.
        return DirectionType.EQUAL_TO;
    }

    /**
     * The five-combination test runs before the element tests, which follow the same
     * generate-then-overcome order as getElementRelation with plate as the left side. 甲 with 丙
     * gives RIGHT_SHENG (木 generates 火), 甲 with 庚 gives KE, and 甲 with 乙 gives EQUAL_TO as both
     * are 木.
     */
    public static SiZhuLiuTongRelationsUtils.DirectionType getStemRelation(String plate, String month) {
        String plateValue = stemElement.get(plate);
        String monthValue = stemElement.get(month);
        Map<String, String> stemCombos = SiZhuLiuTongRelationsUtils.stemCombos;
        if (TextUtils.equals(stemCombos.get(plate), month) || TextUtils.equals(stemCombos.get(month), plate)) {//天干天盘月盘，五合
            return DirectionType.WU_HE;
        }
        Map<String, String> elementGenerates = SiZhuLiuTongRelationsUtils.elementGenerates;
        if (TextUtils.equals(elementGenerates.get(plateValue), monthValue)) {
            //判断天盘生月盘，右生
            return DirectionType.RIGHT_SHENG;
        } else if (TextUtils.equals(elementGenerates.get(monthValue), plateValue)) {
            //判断月盘生天盘，左生
            return DirectionType.LEFT_SHENG;
        } else if (TextUtils.equals(elementOvercomes.get(plateValue), monthValue)
                || TextUtils.equals(elementOvercomes.get(monthValue), plateValue)) {
            //任一方克另一方
            return DirectionType.KE;
        }
        return DirectionType.EQUAL_TO;
    }
    
    /**
     * 天干、地支之间关系的枚举类
     */
    public enum DirectionType {
        /**
         * 左生：右方生左方
         */
        LEFT_SHENG,
        /**
         * 右生：左方生右方
         */
        RIGHT_SHENG,
        /**
         * 相克
         */
        KE,
        /**
         * 天干五合
         */
        WU_HE,
        /**
         * 地支三合
         */
        SAN_HE,
        /**
         * 地支六合
         */
        LIU_HE,
        /**
         * 地支相刑
         */
        XING,
        /**
         * 地支六冲
         */
        CHONG,
        /**
         * 五行既不相生也不相克
         */
        EQUAL_TO,
        NONE;

    }
}

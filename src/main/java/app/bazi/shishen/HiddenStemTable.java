/*
 * Turns a heavenly stem, or an earthly branch by way of its first hidden stem, into a ten-god
 * label relative to a day stem. hiddenStemsByBranch is filled once in the static block.
 * hiddenTenGod reads the first character of a branch's entry and passes it to tenGod. tenGod
 * clears the shared tenGodByStem map, refills it with the ten labels for the given day stem, and
 * returns the label for the requested stem.
 */
package app.bazi.shishen;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class HiddenStemTable {
    /**
     * Keys are the twelve branch characters. Each value lists one to three hidden stems as
     * stem-plus-element pairs separated by newlines, and this class reads only the value's first
     * character.
     */
    public static final Map<String, String> hiddenStemsByBranch = new HashMap<>();

    /**
     * Holds only the table for the day stem of the most recent tenGod call. It is emptied at the
     * start of every call and stays empty after a call whose day stem matches none of the ten.
     */
    public static Map<String, String> tenGodByStem = new HashMap<>();

    static {
        hiddenStemsByBranch.put("子", "癸水");
        hiddenStemsByBranch.put("丑", "己土\n癸水\n辛金");
        hiddenStemsByBranch.put("寅", "甲木\n丙火\n戊土");
        hiddenStemsByBranch.put("卯", "乙木");
        hiddenStemsByBranch.put("辰", "戊土\n乙木\n癸水");
        hiddenStemsByBranch.put("巳", "丙火\n庚金\n戊土");
        hiddenStemsByBranch.put("午", "丁火\n己土");
        hiddenStemsByBranch.put("未", "己土\n丁火\n乙木");
        hiddenStemsByBranch.put("申", "庚金\n壬水\n戊土");
        hiddenStemsByBranch.put("酉", "辛金");
        hiddenStemsByBranch.put("戌", "戊土\n辛金\n丁火");
        hiddenStemsByBranch.put("亥", "壬水\n甲木");
    }

    /**
     * 通过 地支(天干) 和 日主 获得十神
     *
     * @param tG       地支
     * @param selfMain 日主天干
     */
    public static String hiddenTenGod(String tG, String selfMain) {
        // A branch with no entry, or a null one, makes content null, and the check below then
        // returns an empty string.
        String content = hiddenStemsByBranch.get(tG);// 戊土\n乙木\n癸水
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // Only the first hidden stem counts. For "辰" the entry starts with "戊土", so "戊" is passed
        // on; with selfMain "甲", tenGod then returns "偏财".
        String first_attribute = String.valueOf(content.charAt(0));

        return tenGod(first_attribute, selfMain);
    }

    /**
     * 获取十神
     *
     * @param other    戊
     * @param selfMain 甲
     */
    public static String tenGod(String other, String selfMain) {

        // Clearing first keeps labels from a previous day stem out of this lookup. selfMain must
        // be non-null, since equals is called on it directly.
        tenGodByStem.clear();
        // In all ten tables the day stem mapped to itself gives "比肩". An other outside the ten
        // stems gets null from get, not an empty string.
        if (selfMain.equals("甲")) {
            tenGodByStem.put("甲", "比肩");
            tenGodByStem.put("乙", "劫财");
            tenGodByStem.put("丙", "食神");
            tenGodByStem.put("丁", "伤官");
            tenGodByStem.put("戊", "偏财");
            tenGodByStem.put("己", "正财");
            tenGodByStem.put("庚", "七杀");
            tenGodByStem.put("辛", "正官");
            tenGodByStem.put("壬", "偏印");
            tenGodByStem.put("癸", "正印");
            return tenGodByStem.get(other);
        }
        //乙木
        else if (selfMain.equals("乙")) {
            // The 乙 table is the 甲 table with the two labels swapped inside each stem pair (甲乙,
            // 丙丁, 戊己, 庚辛, 壬癸). The 丁, 己, 辛 and 癸 tables relate the same way to the table just
            // before them.
            tenGodByStem.put("甲", "劫财");
            tenGodByStem.put("乙", "比肩");
            tenGodByStem.put("丙", "伤官");
            tenGodByStem.put("丁", "食神");
            tenGodByStem.put("戊", "正财");
            tenGodByStem.put("己", "偏财");
            tenGodByStem.put("庚", "正官");
            tenGodByStem.put("辛", "七杀");
            tenGodByStem.put("壬", "正印");
            tenGodByStem.put("癸", "偏印");
            return tenGodByStem.get(other);
        }
        //丙火
        else if (selfMain.equals("丙")) {
            // The 丙 table is the 甲 table with every stem moved two places along 甲乙丙丁戊己庚辛壬癸
            // (wrapping 壬 to 甲) and the labels kept. The 戊, 庚 and 壬 tables continue the same
            // shift, so a label edited in one table must be repeated in the matching slot of the
            // others.
            tenGodByStem.put("甲", "偏印");
            tenGodByStem.put("乙", "正印");
            tenGodByStem.put("丙", "比肩");
            tenGodByStem.put("丁", "劫财");
            tenGodByStem.put("戊", "食神");
            tenGodByStem.put("己", "伤官");
            tenGodByStem.put("庚", "偏财");
            tenGodByStem.put("辛", "正财");
            tenGodByStem.put("壬", "七杀");
            tenGodByStem.put("癸", "正官");
            return tenGodByStem.get(other);
        }
        //丁火
        else if (selfMain.equals("丁")) {
            tenGodByStem.put("甲", "正印");
            tenGodByStem.put("乙", "偏印");
            tenGodByStem.put("丙", "劫财");
            tenGodByStem.put("丁", "比肩");
            tenGodByStem.put("戊", "伤官");
            tenGodByStem.put("己", "食神");
            tenGodByStem.put("庚", "正财");
            tenGodByStem.put("辛", "偏财");
            tenGodByStem.put("壬", "正官");
            tenGodByStem.put("癸", "七杀");
            return tenGodByStem.get(other);
        }
        //戊土
        else if (selfMain.equals("戊")) {
            // Worked example of the shift: 甲 under day stem 甲 is "比肩", while under 戊 the stem two
            // places back, 丙, gets "偏印", just as 壬 does in the 甲 table.
            tenGodByStem.put("甲", "七杀");
            tenGodByStem.put("乙", "正官");
            tenGodByStem.put("丙", "偏印");
            tenGodByStem.put("丁", "正印");
            tenGodByStem.put("戊", "比肩");
            tenGodByStem.put("己", "劫财");
            tenGodByStem.put("庚", "食神");
            tenGodByStem.put("辛", "伤官");
            tenGodByStem.put("壬", "偏财");
            tenGodByStem.put("癸", "正财");
            return tenGodByStem.get(other);
        }
        //己土
        else if (selfMain.equals("己")) {
            tenGodByStem.put("甲", "正官");
            tenGodByStem.put("乙", "七杀");
            tenGodByStem.put("丙", "正印");
            tenGodByStem.put("丁", "偏印");
            tenGodByStem.put("戊", "劫财");
            tenGodByStem.put("己", "比肩");
            tenGodByStem.put("庚", "伤官");
            tenGodByStem.put("辛", "食神");
            tenGodByStem.put("壬", "正财");
            tenGodByStem.put("癸", "偏财");
            return tenGodByStem.get(other);
        }
        //庚金
        else if (selfMain.equals("庚")) {
            tenGodByStem.put("甲", "偏财");
            tenGodByStem.put("乙", "正财");
            tenGodByStem.put("丙", "七杀");
            tenGodByStem.put("丁", "正官");
            tenGodByStem.put("戊", "偏印");
            tenGodByStem.put("己", "正印");
            tenGodByStem.put("庚", "比肩");
            tenGodByStem.put("辛", "劫财");
            tenGodByStem.put("壬", "食神");
            tenGodByStem.put("癸", "伤官");
            return tenGodByStem.get(other);
        }
        //辛金
        else if (selfMain.equals("辛")) {
            tenGodByStem.put("甲", "正财");
            tenGodByStem.put("乙", "偏财");
            tenGodByStem.put("丙", "正官");
            tenGodByStem.put("丁", "七杀");
            tenGodByStem.put("戊", "正印");
            tenGodByStem.put("己", "偏印");
            tenGodByStem.put("庚", "劫财");
            tenGodByStem.put("辛", "比肩");
            tenGodByStem.put("壬", "伤官");
            tenGodByStem.put("癸", "食神");
            return tenGodByStem.get(other);
        }
        //壬水
        else if (selfMain.equals("壬")) {
            tenGodByStem.put("甲", "食神");
            tenGodByStem.put("乙", "伤官");
            tenGodByStem.put("丙", "偏财");
            tenGodByStem.put("丁", "正财");
            tenGodByStem.put("戊", "七杀");
            tenGodByStem.put("己", "正官");
            tenGodByStem.put("庚", "偏印");
            tenGodByStem.put("辛", "正印");
            tenGodByStem.put("壬", "比肩");
            tenGodByStem.put("癸", "劫财");
            return tenGodByStem.get(other);
        }
        //癸水
        else if (selfMain.equals("癸")) {
            tenGodByStem.put("甲", "伤官");
            tenGodByStem.put("乙", "食神");
            tenGodByStem.put("丙", "正财");
            tenGodByStem.put("丁", "偏财");
            tenGodByStem.put("戊", "正官");
            tenGodByStem.put("己", "七杀");
            tenGodByStem.put("庚", "正印");
            tenGodByStem.put("辛", "偏印");
            tenGodByStem.put("壬", "劫财");
            tenGodByStem.put("癸", "比肩");
            return tenGodByStem.get(other);
        }
        // This is reached only when selfMain matches none of the ten stems. An empty string is
        // returned, and tenGodByStem is left empty.
        return "";
    }


}

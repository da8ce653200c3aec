/*
 * Checks HiddenStemTable against the eight characters that cn.6tail:lunar computes for 500 dates a
 * week apart from 2020-01-01. It then checks a few hand-worked pairs and unknown characters.
 */
package app.bazi.shishen;

import static org.junit.Assert.assertEquals;

import com.nlf.calendar.EightChar;
import com.nlf.calendar.Solar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Hidden stems and ten gods, checked against the eight characters of cn.6tail lunar. */
public class HiddenStemTableTest {

    @Test
    public void tablesAgreeWithLunarLibrary() {
        Solar day = Solar.fromYmd(2020, 1, 1);
        // 500 steps of seven days cover about 9.6 years, so every month branch comes up many
        // times.
        for (int i = 0; i < 500; i++, day = day.next(7)) {
            EightChar ec = day.getLunar().getEightChar();
            String at = day.toYmd(), me = ec.getDayGan();
            List<String> hidden = new ArrayList<>();
            // Each table entry holds one line per hidden stem, and the stem is that line's first
            // character.
            for (String s : HiddenStemTable.hiddenStemsByBranch.get(ec.getMonthZhi()).split("\n")) hidden.add(s.substring(0, 1));
            assertEquals(at, ec.getMonthHideGan(), hidden);
            assertEquals(at, ec.getYearShiShenGan(), HiddenStemTable.tenGod(ec.getYearGan(), me));
            assertEquals(at, ec.getMonthShiShenGan(), HiddenStemTable.tenGod(ec.getMonthGan(), me));
            assertEquals(at, ec.getMonthShiShenZhi().get(0), HiddenStemTable.hiddenTenGod(ec.getMonthZhi(), me));
        }
    }

    @Test
    public void handWorkedAndUnknown() {
        assertEquals("偏财", HiddenStemTable.hiddenTenGod("辰", "甲"));
        assertEquals("正官", HiddenStemTable.hiddenTenGod("子", "丙"));
        assertEquals("七杀", HiddenStemTable.tenGod("庚", "甲"));
        // Unknown characters give an empty string rather than null or an exception.
        assertEquals("", HiddenStemTable.hiddenTenGod("X", "甲"));
        assertEquals("", HiddenStemTable.tenGod("甲", "X"));
    }
}

/*
 * Calls each BranchRelations finder on small lists chosen by hand. It checks the name the finder
 * returns, or null when the characters form no such relation.
 */
package app.bazi.shishen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Branch and stem relations on hand-worked pairs and triples. */
public class BranchRelationsTest {

    /**
     * Short for Arrays.asList. l() gives the empty chart, used where the rest of the chart should
     * not matter.
     */
    private static List<String> l(String... s) {
        return Arrays.asList(s);
    }

    @Test
    public void combinationsAndClashes() {
        assertEquals("合化土", BranchRelations.findBranchTransformation(l("子", "丑")));
        assertEquals("合化火", BranchRelations.findBranchTransformation(l("午", "未")));
        assertEquals("相冲", BranchRelations.findBranchClash(l("午", "子")));
        // 子 and 丑 combine rather than clash, so the clash finder must give null.
        assertNull(BranchRelations.findBranchClash(l("子", "丑")));
        assertEquals("合化土", BranchRelations.findStemTransformation(l("己", "甲")));
        assertEquals("相冲", BranchRelations.findStemClash(l("甲", "庚")));
        assertEquals("相克", BranchRelations.findOvercoming(l("庚", "甲")));
        // 甲 and 乙 are both wood, so neither overcomes the other.
        assertNull(BranchRelations.findOvercoming(l("甲", "乙")));
    }

    @Test
    public void harmoniesAndMeetings() {
        assertEquals("三合水局", BranchRelations.findTripleHarmony(l("辰", "申", "子")));
        assertEquals("半合水局", BranchRelations.findHalfCombination(l("申", "子")));
        assertEquals("拱合水局", BranchRelations.findArchHarmony(l("申", "辰")));
        // The second call differs from the first only by lacking 癸, and then it finds nothing.
        assertEquals("暗三合", BranchRelations.findHiddenTripleHarmony(l("申", "辰"), l("甲", "癸")));
        assertNull(BranchRelations.findHiddenTripleHarmony(l("申", "辰"), l("甲")));
        assertEquals("三会", BranchRelations.findMeeting(l("寅", "卯", "辰")));
        assertEquals("拱会木局", BranchRelations.findArchMeeting(l("寅", "辰")));
        assertEquals("暗三会", BranchRelations.findHiddenMeeting(l("寅", "辰"), l("乙")));
        assertEquals("暗合", BranchRelations.findHiddenHarmony(l("卯", "申")));
    }

    @Test
    public void punishmentsBreaksAndHarms() {
        assertEquals("三刑", BranchRelations.findPunishment(l("寅", "巳", "申"), l()));
        // With 午 in place of 申, the chart lacks the third branch, so the pair's 相刑 stands.
        assertEquals("相刑", BranchRelations.findPunishment(l("寅", "巳"), l("寅", "巳", "午")));
        // The pair yields to the three-way punishment when the chart holds the third branch.
        assertNull(BranchRelations.findPunishment(l("寅", "巳"), l("寅", "巳", "申")));
        assertEquals("相刑", BranchRelations.findPunishment(l("子", "卯"), l("子", "卯", "申")));
        // 辰 with 辰 counts as a punishment, but 子 with 子 does not and gives null.
        assertEquals("相刑", BranchRelations.findPunishment(l("辰", "辰"), l()));
        assertNull(BranchRelations.findPunishment(l("子", "子"), l()));
        assertEquals("相破", BranchRelations.findBreak(l("酉", "子")));
        assertEquals("相害", BranchRelations.findHarm(l("子", "未")));
        // Harm holds for the pair 子未, but not once a third branch is added.
        assertNull(BranchRelations.findHarm(l("子", "未", "午")));
    }
}

/*
 * Feeds fixed charts to BaziCombiner and compares every relation found, in order. Each relation is
 * flattened to its joined characters, its index list and the relation name.
 */
package app.bazi.shishen;

import static org.junit.Assert.assertEquals;

import com.galtarix.siue.entity.SiZhuGanZhiModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Every pair and triple of a chart's four pillars, with the relation each forms. */
public class BaziCombinerTest {

    private static List<String> found(List<SiZhuGanZhiModel> results) {
        List<String> out = new ArrayList<>();
        // For example, 子 and 午 at pillars 0 and 1 forming a clash become 子午[0, 1]相冲.
        for (SiZhuGanZhiModel m : results) out.add(String.join("", m.getStringArr()) + m.getPointArr() + m.getRestrictiveRelation());
        return out;
    }

    @Test
    public void branchesOfAChart() {
        List<String> branches = Arrays.asList("子", "午", "卯", "酉");
        assertEquals(Arrays.asList("子午[0, 1]相冲", "子卯[0, 2]相刑", "子酉[0, 3]相破", "午卯[1, 2]相破", "卯酉[2, 3]相冲"),
                found(BaziCombiner.collectCombinationsOfTwoAndThree(branches, Collections.<String>emptyList(), branches)));
        List<String> water = Arrays.asList("申", "子", "辰", "午");
        List<String> hits = found(BaziCombiner.collectCombinationsOfTwoAndThree(water, Collections.singletonList("癸"), water));
        // Only the first three hits and the last one are pinned; the triple 申子辰 is expected last.
        assertEquals(Arrays.asList("申子[0, 1]半合水局", "申辰[0, 2]暗三合", "申辰[0, 2]拱合水局"), hits.subList(0, 3));
        assertEquals("申子辰[0, 1, 2]三合水局", hits.get(hits.size() - 1));
    }

    @Test
    public void stemsOnlyWithoutHiddenStems() {
        // The one-list overload takes the stems alone, so no relation that needs hidden stems can
        // appear.
        assertEquals(Arrays.asList("甲己[0, 1]合化土", "甲庚[0, 2]相冲", "甲庚[0, 2]相克", "庚丙[2, 3]相克"),
                found(BaziCombiner.collectCombinationsOfTwoAndThree(Arrays.asList("甲", "己", "庚", "丙"))));
    }
}

/*
 * Enumerates every pair and every triple drawn from a list of chart strings, keeps each element's
 * position, and runs each subset through a fixed sequence of BranchRelations checks.
 * combinationsOf starts the recursive combineRecursive. That method sends each finished subset to
 * collectSingleResults when hiddenStems is null, and to collectAllResults otherwise. Each of those
 * appends one SiZhuGanZhiModel per non-empty finding to the caller's result list, built from the
 * subset's values, their original indices and the finding text.
 */
package app.bazi.shishen;

import android.text.TextUtils;

import com.galtarix.siue.entity.SiZhuGanZhiModel;

import java.util.ArrayList;
import java.util.List;

public class BaziCombiner {


      /**
       * Pairs a list element with its index in the input list, so equal strings at different
       * positions stay distinct and the index reaches the result model.
       */
      public static class IndexedValue {
        public String text;
        public int position;

    }


    //未传入藏干时的组合检查
    public static void collectSingleResults(List<String> values, List<Integer> indices, List<SiZhuGanZhiModel> results) {

        // Three checks run in this fixed order, and each non-empty answer is appended separately,
        // so one subset can yield zero to three models. TextUtils.isEmpty treats both null and a
        // zero-length string as no finding.
        String result = BranchRelations.findStemClash(values);
        if (!TextUtils.isEmpty(result)) {
            results.add(new SiZhuGanZhiModel(values,indices,result));
        }

        result = BranchRelations.findOvercoming(values);
        if (!TextUtils.isEmpty(result)) {
            results.add(new SiZhuGanZhiModel(values,indices,result));
        }
        result = BranchRelations.findStemTransformation(values);
        if (!TextUtils.isEmpty(result)) {
            results.add(new SiZhuGanZhiModel(values,indices,result));
        }


    }
    //处理所有的组合形式的 情况
    public static void collectAllResults(List<String> values, List<String> hiddenStems,List<String> entireBranchHiddenStems, List<Integer> indices, List<SiZhuGanZhiModel> results) {

        // Thirteen checks run in this order, and each can add its own model for the same subset.
        // Only findHiddenTripleHarmony and findHiddenMeeting receive hiddenStems, and only
        // findPunishment receives entireBranchHiddenStems.
        String result = BranchRelations.findBranchTransformation(values);
        if (!TextUtils.isEmpty(result)) {
            results.add(new SiZhuGanZhiModel(values,indices,result));
        }

        result = BranchRelations.findTripleHarmony(values);
        if (!TextUtils.isEmpty(result)) {
            results.add(new SiZhuGanZhiModel(values,indices,result));
        }
        result = BranchRelations.findHalfCombination(values);
        if (!TextUtils.isEmpty(result)) {
            results.add(new SiZhuGanZhiModel(values,indices,result));
        }
        result = BranchRelations.findHiddenTripleHarmony(values,hiddenStems);
        if (!TextUtils.isEmpty(result)) {
            results.add(new SiZhuGanZhiModel(values,indices,result));
        }
        result = BranchRelations.findArchHarmony(values);
        if (!TextUtils.isEmpty(result)) {
            results.add(new SiZhuGanZhiModel(values,indices,result));
        }
        result =  BranchRelations.findMeeting(values);
        if (!TextUtils.isEmpty(result)) {
            results.add(new SiZhuGanZhiModel(values,indices,result));
        }
        result = BranchRelations.findHiddenMeeting(values,hiddenStems);
        if (!TextUtils.isEmpty(result)) {
            results.add(new SiZhuGanZhiModel(values,indices,result));
        }
        result = BranchRelations.findArchMeeting(values);
        if (!TextUtils.isEmpty(result)) {
            results.add(new SiZhuGanZhiModel(values,indices,result));
        }
        result = BranchRelations.findHiddenHarmony(values);
        if (!TextUtils.isEmpty(result)) {
            results.add(new SiZhuGanZhiModel(values,indices,result));
        }
        result =  BranchRelations.findPunishment(values,entireBranchHiddenStems);
        if (!TextUtils.isEmpty(result)) {
            results.add(new SiZhuGanZhiModel(values,indices,result));
        }
        result = BranchRelations.findBranchClash(values);
        if (!TextUtils.isEmpty(result)) {
            results.add(new SiZhuGanZhiModel(values,indices,result));
        }
        result = BranchRelations.findBreak(values);
        if (!TextUtils.isEmpty(result)) {
            results.add(new SiZhuGanZhiModel(values,indices,result));
        }
        result =  BranchRelations.findHarm(values);
        if (!TextUtils.isEmpty(result)) {
            results.add(new SiZhuGanZhiModel(values,indices,result));
        }



    }


    /**
     * Results come back with all pairs first and then all triples, each group in ascending index
     * order. Four inputs give C(4,2)=6 pairs plus C(4,3)=4 triples, so 10 subsets are checked.
     * Fewer than two inputs give an empty list.
     */
    public static List<SiZhuGanZhiModel> collectCombinationsOfTwoAndThree(List<String> values ,List<String> hiddenStems,List<String> entireBranchHiddenStems) {
        List<SiZhuGanZhiModel> results = new ArrayList<>();

        // 计算2到3个数字的组合情况
        for (int k = 2; k <= 3; k++) {
            List<SiZhuGanZhiModel> combinations = combinationsOf( values, k,hiddenStems,entireBranchHiddenStems);
            results.addAll(combinations);
        }

        return results;
    }//收集二三个组合情况

    /**
     * Passing null for hiddenStems routes every subset to collectSingleResults, so this overload
     * runs only the three stem checks.
     */
    public static List<SiZhuGanZhiModel> collectCombinationsOfTwoAndThree(List<String> values ) {
        return collectCombinationsOfTwoAndThree(values,null,null);
    }

    public static void combineRecursive(List<String> arr, int k, int index, List<IndexedValue> current, List<SiZhuGanZhiModel> result,List<String> hiddenStems,List<String> entireBranchHiddenStems) {

        // The finished subset is copied into fresh lists, because current keeps changing as the
        // recursion backtracks.
        if (current.size() == k) {
            List<String> values = new ArrayList<>();
            List<Integer> indices = new ArrayList<>();

            for (int i = 0; i < current.size(); i++) {
                IndexedValue item = current.get(i);
                values.add(item.text);
                indices.add(item.position);
            }
            // A null hiddenStems selects the stem checks; any non-null list, even an empty one,
            // selects the full set.
            if(hiddenStems==null){
                collectSingleResults(values, indices,result);
            }else {
                collectAllResults(values,hiddenStems,entireBranchHiddenStems, indices,result);
            }


            return;
        }

        // Each level starts at the previous pick plus one, so indices strictly increase and each
        // subset appears once. For [a,b,c] with k=2 the order is (0,1), (0,2), (1,2).
        for (int i = index; i < arr.size(); i++) {
            IndexedValue item = new IndexedValue();
            item.position = i;
            item.text = arr.get(i);
            current.add(item);
            combineRecursive(arr, k, i + 1, current, result,hiddenStems,entireBranchHiddenStems);
            // Popping the element just pushed restores current for the next candidate at this
            // depth. Without it, earlier picks would remain and later subsets would be wrong.
            current.remove(current.size() - 1);
        }
    }

    public static List<SiZhuGanZhiModel> combinationsOf(List<String> arr, int k,List<String> hiddenStems,List<String> entireBranchHiddenStems) {
        List<SiZhuGanZhiModel> result = new ArrayList<>();
        List<IndexedValue> current = new ArrayList<>();
        // A k larger than arr.size() never fills the stack, so the result list stays empty.
        combineRecursive(arr, k, 0, current, result,hiddenStems,entireBranchHiddenStems);
        return result;
    }




}

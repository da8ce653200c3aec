/*
 * Supplies the five wheel levels for the lunar picker. The first three levels come from a nested
 * LunarCalendarModel tree, where each level's list is the getDataList of the item chosen one level
 * up. The last two levels are fixed hour and minute labels. Lookups match a value's toString
 * against model lunar values or time labels and return 0 when nothing matches, so they never
 * return INDEX_NO_FOUND.
 */
package com.galtarix.siue.view.lunarcalender;

import android.text.TextUtils;

import com.galtarix.siue.entity.LunarCalendarModel;

import java.util.ArrayList;
import java.util.List;

public class LunarCalenderProvider implements FiveLinkageProvider{


    private final List<LunarCalendarModel> listLunarCalendar;
    /**
     * Built once in the constructor: 24 labels from 0点 to 23点 and 60 labels from 0分 to 59分.
     */
    private final List<String> listHour,listMinute;
    public LunarCalenderProvider(List<LunarCalendarModel> listLunarCalendar) {
        this.listLunarCalendar = listLunarCalendar;
        listHour = getHourList();
        listMinute = getMinuteList();
    }

    private List<String> getHourList(){
        List<String> q = new ArrayList<>();
        for (int i = 0;i<24;i++){
            q.add(i+"点");
        }
        return q;
    }
    private List<String> getMinuteList(){
        List<String> q = new ArrayList<>();
        for (int i = 0;i<60;i++){
            q.add(i+"分");
        }
        return q;
    }

    @Override
    public List<LunarCalendarModel> provideFirstData() {
        return listLunarCalendar;
    }

    @Override
    public boolean firstLevelVisible() {
        return true;
    }

    @Override
    public boolean thirdLevelVisible() {
        return true;
    }

    @Override
    public int findFirstIndex(Object firstValue) {
        // A null value throws a NullPointerException, because toString is called before any
        // matching.
        return getDefaultIndex(firstValue.toString(),provideFirstData());
    }

    @Override
    public List<LunarCalendarModel> linkageSecondData(int firstIndex) {
        return listLunarCalendar.get(firstIndex).getDataList();
    }

    @Override
    public int findSecondIndex(int secondIndex, Object secondValue) {
        // The parameter named secondIndex is used as the first-level index that selects the
        // second-level list.
        return getDefaultIndex(secondValue.toString(),linkageSecondData(secondIndex));
    }

    @Override
    public List<LunarCalendarModel> linkageThirdData(int firstIndex, int secondIndex) {
        // Indexes are not range-checked; an index outside either list throws
        // IndexOutOfBoundsException.
        return ((LunarCalendarModel) listLunarCalendar.get(firstIndex).getDataList().get(secondIndex)).getDataList();
    }

    @Override
    public int findThirdIndex(int firstIndex, int secondIndex, Object thirdValue) {
        return getDefaultIndex(thirdValue.toString(),linkageThirdData(firstIndex,secondIndex));
    }

    @Override
    public int findFourThIndex(Object fourthValue) {
        // Matching is exact text: 8点 gives 8, while a bare 8 gives 0.
        return getDefaultTimeIndex(fourthValue.toString(),listHour);
    }

    @Override
    public int findFifthIndex(Object fifthValue) {
        return getDefaultTimeIndex(fifthValue.toString(),listMinute);
    }

    @Override
    public List<String> linkageFourthData(int firstIndex, int secondIndex, int thirdIndex, int fourthIndex) {
        // The indexes are ignored and the same list instance is returned on every call, while
        // linkageFifthData builds a fresh minute list each time.
        return listHour;
    }

    @Override
    public List<String> linkageFifthData(int firstIndex, int secondIndex, int thirdIndex, int fourthIndex, int fifthIndex) {
        return getMinuteList();
    }


    public int getDefaultIndex(String defaultVaData,List<LunarCalendarModel> que){
        int defaultIndex = 0;
        for (int i  = 0;i<que.size();i++){
            // The first match wins, so when lunar values are duplicated the earlier index is
            // returned.
            if (TextUtils.equals(defaultVaData,que.get(i).getLunarValue())){
                defaultIndex = i;
                break;
            }
        }
        return defaultIndex;
    }

    public int getDefaultTimeIndex(String defaultVaData,List<String> que){
        int defaultIndex = 0;
        for (int i  = 0;i<que.size();i++){
            if (TextUtils.equals(defaultVaData,que.get(i))){
                defaultIndex = i;
                break;
            }
        }
        return defaultIndex;
    }
}

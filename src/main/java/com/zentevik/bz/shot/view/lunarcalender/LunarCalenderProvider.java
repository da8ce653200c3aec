/*
 * Supplies the five wheels from a nested LunarCalendarModel tree and two fixed time lists. The
 * first level is the given list, the second is the data list of the chosen first-level model, and
 * the third is the data list of the chosen second-level model. The fourth and fifth levels are 24
 * hour labels and 60 minute labels and ignore the indices passed in. The find methods turn a
 * value's toString() into a position by exact text match, falling back to 0.
 */
package com.zentevik.bz.shot.view.lunarcalender;

import android.text.TextUtils;

import com.zentevik.bz.shot.entity.LunarCalendarModel;

import java.util.ArrayList;
import java.util.List;

public class LunarCalenderProvider implements FiveLinkageProvider {

    private final List<LunarCalendarModel> listLunarCalendar;

    /**
     * Built once in the constructor; findFourThIndex and linkageFourthData share this same list.
     */
    private final List<String> listHour;
    private final List<String> listMinute;

    public LunarCalenderProvider(List<LunarCalendarModel> listLunarCalendar) {
        this.listLunarCalendar = listLunarCalendar;

        listHour = getHourList();
        listMinute = getMinuteList();
    }

    private List<String> getHourList() {
        List<String> result = new ArrayList<>();
        // Labels run from 0点 to 23点 with no zero padding, so a value such as 08点 matches nothing.
        for (int i = 0; i < 24; i++)
            result.add(i+"点");
        return  result;
    }

    private List<String> getMinuteList() {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < 60; i++)
            result.add(i+"分");
        return  result;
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
    public List<LunarCalendarModel> provideFirstData() {
        return listLunarCalendar;
    }

    @Override
    public List<LunarCalendarModel> linkageSecondData(int firstIndex) {
        // Indexes come straight from the wheels. An index outside the list throws
        // IndexOutOfBoundsException, so an empty first-level list fails on any call here.
        return listLunarCalendar.get(firstIndex).getDataList();
    }

    @Override
    public List<LunarCalendarModel> linkageThirdData(int firstIndex, int secondIndex) {
        return listLunarCalendar.get(firstIndex).getDataList().get(secondIndex).getDataList();
    }

    @Override
    public List<String> linkageFourthData(int firstIndex, int secondIndex, int thirdIndex, int fourthIndex) {
        return listHour;
    }

    @Override
    public List<String> linkageFifthData(int firstIndex, int secondIndex, int thirdIndex, int fourthIndex, int fifthIndex) {
        // A new list is built on every call, with the same 60 entries as listMinute, so indexes
        // found by findFifthIndex still line up.
        return getMinuteList();
    }


    @Override
    public int findFirstIndex(Object first) {
        // toString() is called without a null check, so a null value throws NullPointerException.
        return getDefaultIndex(first.toString(), provideFirstData());
    }

    @Override
    public int findSecondIndex(int firstIndex, Object second) {
        return getDefaultIndex(second.toString(), linkageSecondData(firstIndex));
    }

    @Override
    public int findThirdIndex(int firstIndex, int secondIndex, Object third) {
        return getDefaultIndex(third.toString(), linkageThirdData(firstIndex,secondIndex));
    }

    @Override
    public int findFourThIndex(Object four) {
        return getDefaultTimeIndex(four.toString(), listHour);
    }

    @Override
    public int findFifthIndex(Object fifth) {
        return getDefaultTimeIndex(fifth.toString(), listMinute);
    }


    /**
     * Returns the first position whose getLunarValue() equals value under TextUtils.equals, or 0
     * when none does, never INDEX_NO_FOUND. For example, a value absent from a 12-item list
     * selects item 0.
     */
    public int getDefaultIndex(String value, List<LunarCalendarModel> list) {
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(value, list.get(i).getLunarValue())) {
                index = i;
                break;
            }
        }
        return index;
    }
    /**
     * Same search over plain strings: with listHour, the value 7点 returns 7, and 24点 returns 0.
     */
    public int getDefaultTimeIndex(String value, List<String> list) {
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(value, list.get(i))) {
                index = i;
                break;
            }
        }
        return index;
    }
}

// Stand-in for the doris media picker's MediaPickerParameter: what and how many to pick.
package com.doris.media.picker.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MediaPickerParameter implements Serializable {
    public int type = 1, min = 1, max = 1, sureTextColorRes, audioIconColorRes, numBorderColorRes;
    public boolean showNum = true, needPreview, isLight = true;
    public ArrayList<MediaModel> pickerData = new ArrayList<>();

    public MediaPickerParameter image() {
        type = 1;
        return this;
    }

    public MediaPickerParameter min(int min) {
        this.min = min;
        return this;
    }

    public MediaPickerParameter max(int max) {
        this.max = max;
        return this;
    }

    public MediaPickerParameter sureTextColorRes(int res) {
        sureTextColorRes = res;
        return this;
    }
}

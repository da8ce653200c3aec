// Stand-in for the doris media picker's result: whether the user picked, and the files picked.
package com.doris.media.picker.result;

import com.doris.media.picker.model.MediaModel;

import java.util.ArrayList;

public class MediaPickerResult {
    private final boolean picker;
    private final ArrayList<MediaModel> data;

    public MediaPickerResult(boolean picker, ArrayList<MediaModel> data) {
        this.picker = picker;
        this.data = data;
    }

    public boolean isPicker() {
        return picker;
    }

    public ArrayList<MediaModel> getData() {
        return data;
    }
}

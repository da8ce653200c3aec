// Stand-in for the doris media picker's MediaModel: one picked file (type 1 image, 2 video, 3 audio).
package com.doris.media.picker.model;

import java.io.Serializable;
import java.util.Locale;

public class MediaModel implements Serializable {
    public String path = "", name = "";
    public int type = 1, width, height;
    public long size, duration, lastModifed;

    public String getDurationTransform() {
        long s = duration / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public String getSizeTransform() {
        return size < 1024 * 1024 ? String.format(Locale.US, "%.1fK", size / 1024f) : String.format(Locale.US, "%.1fM", size / 1048576f);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaModel && path.equals(((MediaModel) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}

// Stand-in for AndroidPicker (gzuliyujiang) wheelpicker DatimeEntity: a date and a time.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.io.Serializable;

public class DatimeEntity implements Serializable {
    private DateEntity date;
    private TimeEntity time;

    public static DatimeEntity now() {
        DatimeEntity e = new DatimeEntity();
        e.date = DateEntity.today();
        e.time = TimeEntity.now();
        return e;
    }

    public DateEntity getDate() { return date; }
    public void setDate(DateEntity date) { this.date = date; }
    public TimeEntity getTime() { return time; }
    public void setTime(TimeEntity time) { this.time = time; }
}

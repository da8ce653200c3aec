// Stand-in for aigestudio WheelPicker: the same wheel as the AndroidPicker WheelView stand-in, with
// aigestudio's selection calls and listener.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

public class WheelPicker extends WheelView {
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onWheelSelected(WheelView view, int position) {
                listener.onItemSelected(WheelPicker.this, getData().get(position), position);
            }
        });
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, true);
    }

    /** Selects without calling the listener, as aigestudio does. */
    public void setSelectedItemPosition(int position, boolean animated) {
        scrollTo(position);
    }
}

/*
 * A RecyclerView whose measured size is capped by optional maximum-height and maximum-width
 * attributes. The constructors read both caps once. onMeasure lets RecyclerView measure first,
 * then shrinks any dimension that is over its cap.
 */
package com.zentevik.bz.shot.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zentevik.bz.shot.R$styleable;

public class MaxLimitRecyclerView extends RecyclerView {


    /**
     * Height cap in pixels from styleable index 0. A value of 0 or less means no cap, and 0 is
     * also what remains when the attribute is missing.
     */
    private int mMaxHeight;


    private int mMaxWidth;


    public MaxLimitRecyclerView(Context context) {
        this(context, null);
    }

    public MaxLimitRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxLimitRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inti(attrs);
    }

    /**
     * Without attributes both caps stay 0. The array is recycled in finally even if reading it
     * throws.
     */
    private void inti(AttributeSet attrs) {
        if (getContext() == null || attrs == null) {
            return;
        }
        TypedArray typedArray = null;
        try {
            typedArray = getContext().obtainStyledAttributes(attrs, R$styleable.MaxLimitRecyclerView);
            if (typedArray.hasValue(0)) {
                mMaxHeight = typedArray.getDimensionPixelOffset(0, -1);
            }
            if (typedArray.hasValue(1)) {
                mMaxWidth = typedArray.getDimensionPixelOffset(1, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }

    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Caps only shrink the size: a measured height of 900 with a cap of 600 becomes 600, while
        // 400 stays 400.
        boolean change = mMaxHeight > 0 || mMaxWidth > 0;
        if (change) {
            int targetHeight = getMeasuredHeight();
            int targetWidth = getMeasuredWidth();
            if (mMaxHeight > 0 && getMeasuredHeight() > mMaxHeight) {
                targetHeight = mMaxHeight;
            }
            if (mMaxWidth > 0 && getMeasuredWidth() > mMaxWidth) {
                targetWidth = mMaxWidth;
            }
            setMeasuredDimension(targetWidth, targetHeight);
        }
    }
}

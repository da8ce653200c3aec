/*
 * A RecyclerView that caps its measured height and width at limits read from layout attributes.
 * Every constructor ends in inti, which reads both limits in pixels. onMeasure lets RecyclerView
 * measure as usual and then shrinks any dimension that exceeds its limit.
 */
package com.galtarix.siue.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galtarix.siue.R;

public class MaxLimitRecyclerView extends RecyclerView {

    private int mMaxHeight, mMaxWidth;

    public MaxLimitRecyclerView(@NonNull Context context) {
        this(context, null);
    }


    public MaxLimitRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public MaxLimitRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inti(attrs);
    }


    private void inti(AttributeSet attrs) {
        // Without attributes, as with the one-argument constructor, both limits stay 0, which
        // onMeasure treats as no limit.
        if(getContext() == null || attrs == null) return;
        TypedArray typedArray = null;
        try {
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MaxLimitRecyclerView);
            // index 0: maximum height, index 1: maximum width
            if(typedArray.hasValue(0))
                 mMaxHeight = (typedArray.getDimensionPixelOffset(0, -1));
            // A value that resolves to 0 or less also disables its limit, because onMeasure only
            // applies positive limits.
            if(typedArray.hasValue(1))
                 mMaxWidth = (typedArray.getDimensionPixelOffset(1, -1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // The TypedArray is recycled even when reading it fails.
            if(typedArray != null)
                typedArray.recycle();
        }
    }


    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Clamp the measured size to the configured maximums
        if(mMaxHeight > 0 || mMaxWidth > 0){
            int fianlHeight = getMeasuredHeight();
            int finalWidth = getMeasuredWidth();
            // Example: a measured height of 900 with a limit of 600 becomes 600, while a measured
            // height of 400 stays 400.
            if(mMaxHeight > 0 ) {
                fianlHeight = getMeasuredHeight() > mMaxHeight ? mMaxHeight : getMeasuredHeight();
            }
            if(mMaxWidth > 0 ) {
                finalWidth = getMeasuredWidth() > mMaxWidth ? mMaxWidth : getMeasuredWidth();
            }
            // The clamped size replaces the size set by super.onMeasure, so the parent sees at
            // most the limits; when neither limit is positive this step is skipped.
            setMeasuredDimension(finalWidth, fianlHeight);
        }
    }
}

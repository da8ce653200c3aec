/*
 * Outlines text by keeping a second, hidden TextView built from the same attributes, whose paint
 * strokes the glyphs, and drawing it just before the normal text so the fill is painted over it.
 * Text is copied to it during onMeasure, and layout params and bounds are mirrored in
 * setLayoutParams and onLayout.
 */
package com.galtarix.siue.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.galtarix.siue.R;

public class StrokeTextView extends AppCompatTextView {

    private TextView outlineTextView = null;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        outlineTextView = new TextView(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.StrokeTextView);
        // Attribute indexes 0 and 1 of the styleable give the stroke colour (white by default) and
        // width (2 px by default).
        int strokeColor = array.getColor(
                0, Color.WHITE);
        float strokeWidth = array.getDimension(
                1, 2);
        TextPaint tp1 = outlineTextView.getPaint();
        tp1.setStrokeWidth(strokeWidth);
        tp1.setStyle(Paint.Style.STROKE);
        // The outline's colour is set as its text colour because TextView replaces the paint
        // colour with the text colour when drawing.
        outlineTextView.setTextColor(strokeColor);
        // Gravity is copied once here; later setGravity calls are not mirrored.
        outlineTextView.setGravity(getGravity());

    }

    @Override
    public void onDraw(Canvas canvas) {
        outlineTextView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        outlineTextView.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence text1 = outlineTextView.getText();
        // Copying only when the text differs avoids invalidating on every measure pass.
        if (text1 == null || !text1.equals(getText())) {
            outlineTextView.setText(getText());
            postInvalidate();
        }
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineTextView.setLayoutParams(params);
    }

}

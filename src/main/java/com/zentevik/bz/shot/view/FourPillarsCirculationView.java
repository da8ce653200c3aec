/*
 * Draws a four-column chart of pillar models with the relations between them, and reports taps on
 * each column's bottom label. setListSiZhu stores the list and schedules a redraw. onDraw lays out
 * each model's rows in its column, collects the label hit rectangles, then calls drawRelations to
 * draw connectors between neighbouring stems, between neighbouring branches, and between each
 * column's own stem and branch. Each get*Relation call returns a label and also writes drawableRes
 * and labelColorRes, which the caller reads right after, so each lookup must come before its
 * drawing. onTouchEvent tests a touch-down against the rectangles gathered in the latest onDraw.
 */
package com.zentevik.bz.shot.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galtarix.siue.R;
import com.zentevik.bz.shot.R$styleable;
import com.zentevik.bz.shot.helper.DimenUtils;
import com.zentevik.bz.shot.entity.SiZhuLiuTongModel;
import com.zentevik.bz.shot.util.UiHelper;
import com.zentevik.bz.shot.util.data.SiZhuLiuTongRelationsUtils;
import com.zentevik.bz.shot.util.data.SiZhuLiuTongRelationsUtils.DirectionType;

import java.util.ArrayList;
import java.util.List;

public class FourPillarsCirculationView extends View {
    private Paint textPaint;
    private Paint circlePaint;
    private Paint linePaint;
    private Paint labelPaint;
    private List<SiZhuLiuTongModel> listSiZhu;
    /**
     * Controls whether the bottom row of tappable relation labels is drawn, and picks between the
     * two heights in calculateDesiredHeight. It comes from the first styled attribute (default
     * true) or from the two-argument setter.
     */
    private boolean isShowJieJiao = true;
    private OnTextClickListener onTextClickListener;
    /**
     * Hit rectangles for the drawn labels, rebuilt on every onDraw. Index i pairs with index i of
     * listClickModel, so both lists must always be cleared and added to together.
     */
    private List<Rect> textBounds;
    /**
     * Model behind each rectangle in textBounds; a tap on that rectangle reports its
     * getRestrictiveRelation text.
     */
    private List<SiZhuLiuTongModel> listClickModel;

    public void setOnTextClickListener(OnTextClickListener listener) {
        this.onTextClickListener = listener;
    }

    public interface OnTextClickListener {
        /**
         * Receives the same restrictive-relation string that is drawn in the tapped label.
         */
        void onTextClick(String text);
    }



    public FourPillarsCirculationView(Context context) {
        this(context, null);
    }

    public FourPillarsCirculationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FourPillarsCirculationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R$styleable.FourPillarsCirculationView);
        // Index 0 of the styleable array is read as the label flag; it stays true when the
        // attribute is absent.
        isShowJieJiao = typedArray.getBoolean(0, true);
        // 初始化文字画笔
        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        // onDraw replaces this size and colour row by row, so these values only apply until the
        // first draw.
        textPaint.setTextSize(DimenUtils.sp2px(getContext(), 28.0f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);
        linePaint = new Paint();
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        linePaint.setStrokeWidth(3);
        linePaint.setStyle(Paint.Style.STROKE);
        labelPaint = new Paint();
        labelPaint.setColor(Color.BLUE);
        labelPaint.setTextSize(DimenUtils.sp2px(getContext(), 12.0f));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setAntiAlias(true);
        labelPaint.setFilterBitmap(true);
        circlePaint = new Paint();
        // Filled disc drawn behind labels of the clash-type relations, so their white text stays
        // readable.
        circlePaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);
        textBounds = new ArrayList<>();
        listClickModel = new ArrayList<>();
    }

    public void setListSiZhu(List<SiZhuLiuTongModel> listSiZhu) {
        // Keeps the caller's list itself, so later changes to it appear on the next redraw.
        // invalidate only schedules a draw and does not measure the view again.
        this.listSiZhu = listSiZhu;
        invalidate();
    }

    public void setListSiZhu(List<SiZhuLiuTongModel> listSiZhu, Boolean isShowJieJiao) {
        this.listSiZhu = listSiZhu;
        // Unboxing a null Boolean here throws a NullPointerException.
        this.isShowJieJiao = isShowJieJiao;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 每次绘制重新收集可点击区域
        textBounds.clear();
        listClickModel.clear();
        if (listSiZhu == null || listSiZhu.isEmpty()) {
            return;
        }
        int width = getWidth();
        // 绘制主星
        for (int i = 0; i < listSiZhu.size(); i++) {
            // Row baselines from the top are 40, 80, 180, 210 and 240dp. drawRelations rebuilds
            // the stem, branch and gap positions from the same offsets.
            int yPos = DimenUtils.dp2px(getContext(), 40.0f); // 第一行的垂直位置
            int xPos;
            // Columns sit at i/3 of the width minus 28dp, plus 14dp. Taking 1dp as 1px with width
            // 1000, column 1 is at 972/3 + 14 = 338 and column 3 at 986. A fifth model would land
            // at 4/3 of that span, past the right edge.
            if (i == 0) {
                xPos = (int) (width * (i / 3.0f)) + DimenUtils.dp2px(getContext(), 14.0f);
            } else {
                xPos = (int) ((width - DimenUtils.dp2px(getContext(), 28.0f)) * (i / 3.0f)) + DimenUtils.dp2px(getContext(), 14.0f);
            }
            // 绘制主星内容
            textPaint.setColor(ContextCompat.getColor(getContext(), R.color.gray_95));
            textPaint.setTextSize(DimenUtils.dp2px(getContext(), 14.0f));
            canvas.drawText(listSiZhu.get(i).getMainStar(), xPos, yPos, textPaint);
            // 绘制天干
            yPos += DimenUtils.dp2px(getContext(), 40.0f); // 下一行的垂直位置
            String content = listSiZhu.get(i).getHeavenlyStem();
            // Stem and branch text are coloured by UiHelper, using the character itself as the
            // key.
            textPaint.setColor(ContextCompat.getColor(getContext(), UiHelper.getElementColorRes(content)));
            textPaint.setTextSize(DimenUtils.dp2px(getContext(), 28.0f));
            canvas.drawText(content, xPos, yPos, textPaint);
            // 绘制地支
            yPos += DimenUtils.dp2px(getContext(), 100.0f); // 下一行的垂直位置
            content = listSiZhu.get(i).getEarthlyBranch();
            textPaint.setColor(ContextCompat.getColor(getContext(), UiHelper.getElementColorRes(content)));
            textPaint.setTextSize(DimenUtils.dp2px(getContext(), 28.0f));
            canvas.drawText(content, xPos, yPos, textPaint);
            // 绘制副星
            yPos += DimenUtils.dp2px(getContext(), 30.0f); // 下一行的垂直位置
            textPaint.setColor(ContextCompat.getColor(getContext(), R.color.gray_95));
            textPaint.setTextSize(DimenUtils.dp2px(getContext(), 14.0f));
            canvas.drawText(listSiZhu.get(i).getSubStar(), xPos, yPos, textPaint);
            // 绘制文字背景
            yPos += DimenUtils.dp2px(getContext(), 30.0f); // 下一行的垂直位置
            textPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            textPaint.setTextSize(DimenUtils.dp2px(getContext(), 14.0f));

            if (isShowJieJiao) {
                String restrictiveRelation = listSiZhu.get(i).getRestrictiveRelation();
                if (!TextUtils.isEmpty(restrictiveRelation)) {
                    // 计算文字的边界
                    Rect textBound = new Rect();
                    textPaint.getTextBounds(restrictiveRelation, 0, restrictiveRelation.length(), textBound);
                    Rect rect = new Rect(xPos - (textBound.width() / 2) - DimenUtils.dp2px(getContext(), 6f), yPos - DimenUtils.dp2px(getContext(), 6f), xPos + (textBound.width() / 2) + DimenUtils.dp2px(getContext(), 6f), yPos + textBound.height() + DimenUtils.dp2px(getContext(), 6f));
                    textBounds.add(rect); // 存储边界到列表中
                    // The model is added right after its rectangle so the two lists keep matching
                    // indices.
                    listClickModel.add(listSiZhu.get(i));
                    canvas.drawText(restrictiveRelation, xPos, yPos, textPaint);
                    yPos += DimenUtils.dp2px(getContext(), 3f); // 下一行的垂直位置
                    // A 28dp-wide line, centred on the column, is drawn 3dp below the label
                    // baseline.
                    canvas.drawLine(xPos - DimenUtils.dp2px(getContext(), 14f), yPos, xPos + DimenUtils.dp2px(getContext(), 14f), yPos, linePaint);
                }
            }
        }
        // drawRelations reads listSiZhu without a null check; it is reached only after the early
        // return has ruled out a null or empty list.
        drawRelations(canvas);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is matched. The first rectangle containing the point wins, and the
        // event is consumed even when no listener is set. Misses and all other actions fall
        // through to the default View handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            for (int i = 0; i < textBounds.size(); i++) {
                Rect bound = textBounds.get(i);
                if (bound.contains((int) x, (int) y)) {
                    if (onTextClickListener != null) {
                        onTextClickListener.onTextClick(listClickModel.get(i).getRestrictiveRelation());
                    }
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private void drawRelations(Canvas canvas) {
        int width = getWidth();
        // yLine is the main-star baseline; each later row is found by adding the same dp offsets
        // that onDraw uses.
        int yLine = DimenUtils.dp2px(getContext(), 40.0f); // 第一行的垂直位置

        // 绘制相邻天干之间的流通关系
        for (int i = 0; i < listSiZhu.size() - 1; i++) {
            int startX = 0;
            int end;
            if (i == 0) {
                // A connector runs from 18dp right of the left column's x to 18dp left of the
                // right column's x. With 1dp as 1px and width 1000, pair 0 spans 32 to 972/3 - 4 =
                // 320 and pair 1 spans 356 to 644, while the columns are at 14, 338 and 662.
                startX = DimenUtils.dp2px(getContext(), 28.0f) + DimenUtils.dp2px(getContext(), 4.0f);
                end = width - DimenUtils.dp2px(getContext(), 28.0f);
            } else {
                startX = (int) ((width - DimenUtils.dp2px(getContext(), 28.0f)) * (i / 3.0f)) + DimenUtils.dp2px(getContext(), 28.0f) + DimenUtils.dp2px(getContext(), 4.0f);
                end = width - DimenUtils.dp2px(getContext(), 28.0f);
            }
            int endX = (int) (end * ((i + 1) / 3.0f)) - DimenUtils.dp2px(getContext(), 4.0f);
            // stemY is 80dp, the stem baseline; the connector box reaches from 20dp above it to
            // 2dp below it.
            int stemY = yLine + DimenUtils.dp2px(getContext(), 40.0f);  // 第二行天干的位置

            // This call also sets drawableRes and labelColorRes for this pair, so it has to run
            // before the reads below.
            String relation = getHeavenlyStemRelation(listSiZhu.get(i).getHeavenlyStem(), listSiZhu.get(i + 1).getHeavenlyStem());
            if (relation != null) {
                int d = DimenUtils.dp2px(getContext(), 20.0f);
                int startY = stemY - d;
                int endY = stemY + DimenUtils.dp2px(getContext(), 2.0f);
                float centerX = (startX + endX) / 2.0F;
                float centerY = (startY + endY) / 2.0F;

                // A value of -1 means no background image; the clash-type relations set it and get
                // a disc instead. The bitmap is decoded again on every draw and stretched to fill
                // the connector box.
                if (drawableRes != -1) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableRes);
                    canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(startX, startY, endX, endY), new Paint());
                }


                if (isBadRelation(relation)) {
                    int radius = DimenUtils.dp2px(getContext(), 10.0f);
                    canvas.drawCircle(centerX, centerY, radius, circlePaint);
                    // 绘制白色的文字标签
                    labelPaint.setColor(ContextCompat.getColor(getContext(), labelColorRes));
                    // Adding a third of the text size to the baseline roughly centres the label
                    // vertically on centerY.
                    canvas.drawText(relation, centerX, centerY + labelPaint.getTextSize() / 3F, labelPaint);
                } else {
                    labelPaint.setColor(ContextCompat.getColor(getContext(), labelColorRes));
                    canvas.drawText(relation, centerX, centerY + labelPaint.getTextSize() / 3F, labelPaint);
                }
            }
        }
        // yLine2 is 140dp, which puts the branch baseline below at 180dp, matching onDraw.
        int yLine2 = DimenUtils.dp2px(getContext(), 100.0f) + yLine;

        // 绘制相邻地支之间的流通关系
        for (int i = 0; i < listSiZhu.size() - 1; i++) {
            int startX = 0;
            int end = 0;
            if (i == 0) {
                startX = DimenUtils.dp2px(getContext(), 28.0f);
                end = width - DimenUtils.dp2px(getContext(), 28.0f);
            } else {
                startX = (int) ((width - DimenUtils.dp2px(getContext(), 28.0f)) * (i / 3.0f)) + DimenUtils.dp2px(getContext(), 28.0f);
                end = width - DimenUtils.dp2px(getContext(), 28.0f);
            }
            startX += DimenUtils.dp2px(getContext(), 4.0f);
            int endX = (int) (end * ((i + 1) / 3.0f)) - DimenUtils.dp2px(getContext(), 4.0f);
            int stemY = yLine2 + DimenUtils.dp2px(getContext(), 40.0f);  // 第三行地支的位置

            String relation = getEarthlyBranchRelation(listSiZhu.get(i).getEarthlyBranch(), listSiZhu.get(i + 1).getEarthlyBranch());
            if (relation != null) {
                int d = DimenUtils.dp2px(getContext(), 20.0f);
                int startY = stemY - d;
                int endY = stemY + DimenUtils.dp2px(getContext(), 2.0f);
                float centerX = (startX + endX) / 2.0F;
                float centerY = (startY + endY) / 2.0F;

                if (drawableRes != -1) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableRes);
                    canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(startX, startY, endX, endY), new Paint());
                }


                if (isBadRelation(relation)) {
                    int radius = DimenUtils.dp2px(getContext(), 10.0f);
                    canvas.drawCircle(centerX, centerY, radius, circlePaint);
                    // 绘制白色的文字标签
                    labelPaint.setColor(ContextCompat.getColor(getContext(), labelColorRes));
                    canvas.drawText(relation, centerX, centerY + labelPaint.getTextSize() / 3F, labelPaint);
                } else {
                    labelPaint.setColor(ContextCompat.getColor(getContext(), labelColorRes));
                    canvas.drawText(relation, centerX, centerY + labelPaint.getTextSize() / 3F, labelPaint);
                }
            }
        }
        // 绘制同柱天干与地支之间的流通关系
        for (int i = 0; i < listSiZhu.size(); i++) {
            int startX = 0;
            if (i == 0) {
                startX = DimenUtils.dp2px(getContext(), 14.0f);
            } else {
                startX = (int) ((width - DimenUtils.dp2px(getContext(), 28.0f)) * (i / 3.0f)) + DimenUtils.dp2px(getContext(), 14.0f);
            }
            int startY = yLine + DimenUtils.dp2px(getContext(), 50.0f);  // 天干下方
            int endY = yLine + DimenUtils.dp2px(getContext(), 110.0f);   // 地支上方

            String relation = getStemBranchRelation(listSiZhu.get(i).getHeavenlyStem(), listSiZhu.get(i).getEarthlyBranch());
            if (relation != null) {
                // The box is 23dp wide, from 11dp left to 12dp right of the column x, so centerX
                // sits half a dp right of that x.
                int left = startX - DimenUtils.dp2px(getContext(), 11.0f);
                int right = startX + DimenUtils.dp2px(getContext(), 12.0f);
                float centerX = (left + right) / 2.0F;
                float centerY = (startY + endY) / 2.0F;
                if (drawableRes != -1) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableRes);
                    canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(left, startY, right, endY), new Paint());
                }
                labelPaint.setColor(ContextCompat.getColor(getContext(), labelColorRes));
                if (isBadRelation(relation)) {
                    int radius = DimenUtils.dp2px(getContext(), 10.0f);
                    canvas.drawCircle(centerX, centerY, radius, circlePaint);
                    // 绘制白色的文字标签
                    canvas.drawText(relation, centerX, centerY + labelPaint.getTextSize() / 3F, labelPaint);
                } else {
                    // 竖排逐字绘制
                    float textY = centerY - labelPaint.getTextSize() / 4;
                    // split("") yields single characters; empty pieces are skipped so they do not
                    // advance a line.
                    for (String s : relation.split("")) {
                        if (!TextUtils.isEmpty(s)) {
                            canvas.drawText(s, startX, textY, labelPaint);
                            textY += labelPaint.getTextSize();
                        }
                    }
                }
            }
        }
    }

    /**
     * These three labels get a filled disc with white text. Every getter that returns one of them
     * also sets drawableRes to -1 and the label colour to white.
     */
    private boolean isBadRelation(String relation) {
        return TextUtils.equals(relation, "克") || TextUtils.equals(relation, "冲") || TextUtils.equals(relation, "刑");
    }

    /**
     * Outputs of the most recent get*Relation call: the mipmap id of the connector background (or
     * -1 for none) and the label colour resource. They start at 0 and are overwritten before each
     * read.
     */
    private int drawableRes = 0;
    private int labelColorRes = 0;

    /**
     * Maps the utility's direction for two neighbouring stems to a label. Both sheng directions
     * return the same text but choose different images. Every type not listed, including null,
     * falls through to 相助.
     */
    private String getHeavenlyStemRelation(String stem1, String stem2) {
        DirectionType directionType = SiZhuLiuTongRelationsUtils.stemRelation(stem1, stem2);
        if (directionType == DirectionType.LEFT_SHENG) {
            drawableRes = R.mipmap.bg_liutong_green_left;
            labelColorRes = R.color.green_39945B;
            return "相生";
        } else if (directionType == DirectionType.RIGHT_SHENG) {
            drawableRes = R.mipmap.bg_liutong_green_right;
            labelColorRes = R.color.green_39945B;
            return "相生";
        } else if (directionType == DirectionType.KE) {
            drawableRes = -1;
            labelColorRes = R.color.white;
            return "克";
        } else if (directionType == DirectionType.WU_HE) {
            drawableRes = R.mipmap.bg_liutong_green_center_h;
            labelColorRes = R.color.green_39945B;
            return "五合";
        } else {
            drawableRes = R.mipmap.bg_liutong_green_equal_h;
            labelColorRes = R.color.green_39945B;
            return "相助";
        }
    }

    /**
     * Branch pairs add CHONG, SAN_HE, LIU_HE and XING to the stem cases. The two he types share
     * one image and label colour.
     */
    private String getEarthlyBranchRelation(String branch1, String branch2) {
        DirectionType directionType = SiZhuLiuTongRelationsUtils.branchRelation(branch1, branch2);
        if (directionType == DirectionType.LEFT_SHENG) {
            drawableRes = R.mipmap.bg_liutong_green_left;
            labelColorRes = R.color.green_39945B;
            return "相生";
        } else if (directionType == DirectionType.RIGHT_SHENG) {
            drawableRes = R.mipmap.bg_liutong_green_right;
            labelColorRes = R.color.green_39945B;
            return "相生";
        } else if (directionType == DirectionType.KE) {
            drawableRes = -1;
            labelColorRes = R.color.white;
            return "克";
        } else if (directionType == DirectionType.CHONG) {
            drawableRes = -1;
            labelColorRes = R.color.white;
            return "冲";
        } else if (directionType == DirectionType.SAN_HE) {
            drawableRes = R.mipmap.bg_liutong_green_center_h;
            labelColorRes = R.color.green_39945B;
            return "三合";
        } else if (directionType == DirectionType.LIU_HE) {
            drawableRes = R.mipmap.bg_liutong_green_center_h;
            labelColorRes = R.color.green_39945B;
            return "六合";
        } else if (directionType == DirectionType.XING) {
            drawableRes = -1;
            labelColorRes = R.color.white;
            return "刑";
        } else {
            drawableRes = R.mipmap.bg_liutong_green_equal_h;
            labelColorRes = R.color.green_39945B;
            return "相助";
        }
    }

    /**
     * Uses the vertical image set. LEFT_SHENG and RIGHT_SHENG pick different images, and unlisted
     * or null types fall through to 相助.
     */
    private String getStemBranchRelation(String stem, String branch) {
        DirectionType directionType = SiZhuLiuTongRelationsUtils.stemBranchRelation(stem, branch);
        if (directionType == DirectionType.LEFT_SHENG) {
            drawableRes = R.mipmap.bg_liutong_green_up;
            labelColorRes = R.color.green_39945B;
            return "相生";
        } else if (directionType == DirectionType.RIGHT_SHENG) {
            drawableRes = R.mipmap.bg_liutong_green_down;
            labelColorRes = R.color.green_39945B;
            return "相生";
        } else if (directionType == DirectionType.KE) {
            drawableRes = -1;
            labelColorRes = R.color.white;
            return "克";
        } else {
            drawableRes = R.mipmap.bg_liutong_green_equal_v;
            labelColorRes = R.color.green_39945B;
            return "相助";
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes the offered size whatever the mode. Height is the desired height resolved
        // against the spec: an exact size replaces it, and an at-most limit caps it.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int desiredHeight = calculateDesiredHeight();
        setMeasuredDimension(widthSize, resolveSizeAndState(desiredHeight, heightMeasureSpec, 0));
    }

    /**
     * With labels the height is 4 × 40 + 110 = 270dp; without them it is 3 × 40 + 110 = 230dp. The
     * label baseline sits at 240dp.
     */
    private int calculateDesiredHeight() {
        int height = 0;
        if (isShowJieJiao) {
            height += DimenUtils.dp2px(getContext(), 40.0f) * 4;  //占4个行距
            height += DimenUtils.dp2px(getContext(), 110.0f);      // 额外的空隙高度
        } else {
            height += DimenUtils.dp2px(getContext(), 40.0f) * 3;  //占3个行距
            height += DimenUtils.dp2px(getContext(), 110.0f);      // 额外的空隙高度
        }
        return height;
    }
}

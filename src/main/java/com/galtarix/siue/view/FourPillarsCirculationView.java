/*
 * Draws a four-pillar chart: for each model in the list it paints a column of main star, heavenly
 * stem, earthly branch, sub star and an optional restrictive-relation label. It then overlays
 * relation badges between neighbouring stems, between neighbouring branches, and between each stem
 * and its own branch. Column x positions step by one third of the width less 28dp, so items 0 to 3
 * spread from the left edge to the right. The three relation getters each return a label and also
 * set the shared drawableRes and labelColorRes fields, which drawRelations reads right after each
 * call. onDraw also records tap rectangles for the restrictive-relation labels, and onTouchEvent
 * hit-tests them to report the tapped text.
 */
package com.galtarix.siue.view;

import common.core.res.ResUtils;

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

import app.feedback.AlmanacHelper;
import app.main.DensityUtils;

import com.galtarix.siue.R;
import com.galtarix.siue.entity.SiZhuLiuTongModel;
import com.galtarix.siue.util.data.SiZhuLiuTongRelationsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Data arrives through setListSiZhu; with a null or empty list nothing is drawn and no tap areas
 * exist.
 */
public class FourPillarsCirculationView extends View {
    private Paint textPaint;
    private Paint labelPaint;  // 文字画笔
    private Paint linePaint;   // 线条画笔
    private Paint circlePaint;  // 圆形画笔
    /**
     * Held by reference and read on every draw, so the view paints whatever the list holds at that
     * moment.
     */
    private List<SiZhuLiuTongModel> listSiZhu;
    /**
     * Overwritten in init from the XML attribute and again by the two-argument setListSiZhu; it
     * also decides the measured height.
     */
    private boolean isShowJieJiao=true;
    // 存储每个点击区域的矩形边界
    private List<Rect> textBounds;
    // 存储用于匹配点击位置的图例文本模型数据
    private List<SiZhuLiuTongModel> listClickModel;

    // 接口：通知文本被点击，返回文本内容
    public interface OnTextClickListener {
        void onTextClick(String text);
    }

    // 外部设置点击监听器的方法
    public void setOnTextClickListener(OnTextClickListener listener) {
        // With a null listener, taps on labels are still consumed but not reported.
        this.onTextClickListener = listener;
    }
    // 回调监听器实例
    private OnTextClickListener onTextClickListener;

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
        // 读取自定义属性：是否显示几结几交
        TypedArray a = getContext().obtainStyledAttributes(attrs,R.styleable.FourPillarsCirculationView);
        // Index 0 is the first attribute of the FourPillarsCirculationView styleable; when the
        // attribute is absent, the labels are shown.
        isShowJieJiao = a.getBoolean(0, true);  // 默认显示
        // 文本画笔初始化
        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        // Size and colour are reset for every string in onDraw, because one paint serves all the
        // column texts.
        textPaint.setTextSize(DensityUtils.spToPx(getContext(),28));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);
        // 线条画笔初始化
        linePaint = new Paint();
        linePaint.setColor(ResUtils.getColor(getContext(), R.color.colorPrimary));
        // Stroke width is in pixels, not dp.
        linePaint.setStrokeWidth(3);  // 设置线条宽度
        linePaint.setStyle(Paint.Style.STROKE);
        // 文字画笔初始化
        labelPaint = new Paint();
        labelPaint.setColor(Color.BLUE);
        // This text size also drives badge centring and the spacing of vertical characters in
        // drawRelations.
        labelPaint.setTextSize(DensityUtils.spToPx(getContext(),12));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setAntiAlias(true);
        labelPaint.setFilterBitmap(true);
        // 圆形画笔初始化
        circlePaint = new Paint();
        circlePaint.setColor(ResUtils.getColor(getContext(), R.color.colorPrimary));
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);
        // 设置点击区域容器
        textBounds = new ArrayList<>();
        // textBounds and listClickModel are parallel lists: entry i of one belongs to entry i of
        // the other, and onTouchEvent relies on that.
        listClickModel = new ArrayList<>();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 每次重绘前清空旧的点击区域
        textBounds.clear();
        listClickModel.clear();
        if (listSiZhu == null || listSiZhu.isEmpty()) {
            return;
        }
        int width = getWidth();
        // Baselines derive from this value: main star at 40dp, stem at 80dp, branch at 180dp, sub
        // star at 210dp and relation label at 240dp; drawRelations repeats the same offsets.
        int startY = DensityUtils.dpToPx(getContext(),40);  // 统一 y 坐标

        // 绘制文本
        for (int i = 0; i < listSiZhu.size(); i++) {
            int y = startY;
            int x;
            if (i == 0) {
                // Example at width 1080px and 3px per dp: item 0 sits at 42px, item 1 at
                // (1080-84)/3+42=374px, and item 3 at 996+42=1038px.
                x = (int) (width * (i / 3.0f))+DensityUtils.dpToPx(getContext(),14);  // 第一项不减去 28dp
            } else {
                x = (int) ((width - DensityUtils.dpToPx(getContext(),28)) * (i / 3.0f))+DensityUtils.dpToPx(getContext(),14);  // 其他项减去 28dp

            }
            //主星
            textPaint.setColor(ResUtils.getColor(getContext(), R.color.gray_95));// 设置文本画笔颜色
            textPaint.setTextSize(DensityUtils.dpToPx(getContext(),14));
            canvas.drawText(listSiZhu.get(i).getMainStar(), x, y, textPaint);  // 绘制主星
            //天干
            y=y+DensityUtils.dpToPx(getContext(),40);
            String siZhuTianGan = listSiZhu.get(i).getHeavenlyStem();
            // AlmanacHelper picks the colour resource from the stem text itself; the branch below
            // is coloured the same way.
            textPaint.setColor(ResUtils.getColor(this.getContext(), AlmanacHelper.getWuxingColor(siZhuTianGan)));  // 设置颜色
            textPaint.setTextSize(DensityUtils.dpToPx(getContext(),28));
            canvas.drawText(siZhuTianGan, x, y, textPaint);  // 绘制天干
            //地支
            y=y+DensityUtils.dpToPx(getContext(),100);  // 每个文本间距增加 100
            String siZhuDiZhi = listSiZhu.get(i).getEarthlyBranch();
            textPaint.setColor(ResUtils.getColor(this.getContext(), AlmanacHelper.getWuxingColor(siZhuDiZhi)));  // 设置颜色
            textPaint.setTextSize(DensityUtils.dpToPx(getContext(),28));
            canvas.drawText(siZhuDiZhi, x, y, textPaint);  // 绘制地支
            //副星
            y=y+DensityUtils.dpToPx(getContext(),30);
            textPaint.setColor(ResUtils.getColor(getContext(), R.color.gray_95));
            textPaint.setTextSize(DensityUtils.dpToPx(getContext(),14));
            canvas.drawText(listSiZhu.get(i).getSubStar(), x, y, textPaint);  // 绘制副星
            //几结几交
            y=y+DensityUtils.dpToPx(getContext(),30);
            textPaint.setColor(ResUtils.getColor(getContext(), R.color.colorPrimary));// 设置文本画笔颜色
            textPaint.setTextSize(DensityUtils.dpToPx(getContext(),14));
            if (isShowJieJiao) {
                String jiejiao=listSiZhu.get(i).getRestrictiveRelation();
                if (!TextUtils.isEmpty(jiejiao)) {
                    // 获取文本的宽度和高度，用于计算点击区域
                    Rect boundsForClick = new Rect();
                    // Measured with the 14dp size set just above, so the tap area matches the
                    // drawn label.
                    textPaint.getTextBounds(jiejiao, 0, jiejiao.length(), boundsForClick);
                    // The box is padded 6dp left and right, starts 6dp above the baseline and ends
                    // at the text height plus 6dp below it.
                    Rect rect = new Rect(
                            x - boundsForClick.width() / 2 - DensityUtils.dpToPx(getContext(),6),
                            y - DensityUtils.dpToPx(getContext(),6),
                            x + boundsForClick.width() / 2 + DensityUtils.dpToPx(getContext(),6),
                            y + boundsForClick.height() + DensityUtils.dpToPx(getContext(),6)
                    );
                    // Added together with its model at the same index; only items with a non-empty
                    // label get a tap area, so these indices need not match listSiZhu indices.
                    textBounds.add(rect);
                    listClickModel.add(listSiZhu.get(i));
                    //绘制几结几交文字
                    canvas.drawText(jiejiao, x, y, textPaint);
                    //绘制横向线
                    y=y+DensityUtils.dpToPx(getContext(),3);
                    // A 28dp underline centred on the column, 3dp below the label baseline.
                    canvas.drawLine(
                            x - DensityUtils.dpToPx(getContext(),14), y,
                            x + DensityUtils.dpToPx(getContext(),14), y,
                            linePaint
                    );
                }
            }
        }

        // 绘制关系线
        drawRelations(canvas);
    }
    // 绘制关系线
    private void drawRelations(Canvas canvas) {
        // Only called from onDraw after its null and empty check; listSiZhu is read here without a
        // test of its own.
        int width = getWidth();
        int startY = DensityUtils.dpToPx(getContext(),40);
        // 绘制天干关系线
        for (int i = 0; i < listSiZhu.size() - 1; i++) {
            int x1;
            int x2;
            int lineWidth = (width - DensityUtils.dpToPx(getContext(),28)); // 总的线长度
            if (i == 0) {
                // Example at width 1080px and 3px per dp: pair 0 spans 96px to 320px with centre
                // 208px, midway between the columns at 42px and 374px.
                x1 = DensityUtils.dpToPx(getContext(),28) + DensityUtils.dpToPx(getContext(),4); // 第一个项目靠近左边缘
            } else {
                x1 = (int) (lineWidth * (i / 3.0f)) + DensityUtils.dpToPx(getContext(),28) + DensityUtils.dpToPx(getContext(),4); // 其他项目基于线长度计算位置
            }

            x2 = (int) (lineWidth * ((i + 1) / 3.0f)) - DensityUtils.dpToPx(getContext(),4); // 计算线条结束位置
            int y = startY+DensityUtils.dpToPx(getContext(),40);
            // Sets drawableRes and labelColorRes as a side effect; the drawing below uses those
            // values, so no other getter may run in between.
            String h = getHeavenlyStemRelation(listSiZhu.get(i).getHeavenlyStem(), listSiZhu.get(i + 1).getHeavenlyStem());
            if (h != null) {
                // The badge box runs from 60dp to 82dp around the stem baseline at 80dp, which
                // puts mY at 71dp.
                int sY = y - DensityUtils.dpToPx(getContext(),20);
                int eY = y + DensityUtils.dpToPx(getContext(),2);
                float mX = (x1+x2)/2.0f;
                float mY = (sY+eY)/2.0f;
                // 绘制背景
                if (drawableRes != -1) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableRes);
                    Rect dest = new Rect(x1, sY, x2, eY);
                    // The whole bitmap is stretched into the badge box.
                    Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    Paint paint = new Paint();
                    canvas.drawBitmap(bitmap, src, dest, paint);
                }
                //绘制红点背景
                if (isBadRelation(h)) {
                    canvas.drawCircle(mX, mY, DensityUtils.dpToPx(getContext(),10), circlePaint);
                }
                // 绘制文本
                labelPaint.setColor(ResUtils.getColor(getContext(),labelColorRes));
                // Adding a third of the text size lowers the baseline so the label sits roughly
                // centred on mY.
                canvas.drawText(h, mX, mY+labelPaint.getTextSize() / 3, labelPaint);
            }
        }

        // 绘制地支关系线
        for (int i = 0; i < listSiZhu.size() - 1; i++) {
            int x1;
            int x2;
            int lineWidth = (width - DensityUtils.dpToPx(getContext(),28)); // 总的线长度
            if (i == 0) {
                x1 = DensityUtils.dpToPx(getContext(),28) + DensityUtils.dpToPx(getContext(),4); // 第一个项目靠近左边缘
            } else {
                x1 = (int) (lineWidth * (i / 3.0f)) + DensityUtils.dpToPx(getContext(),28) + DensityUtils.dpToPx(getContext(),4); // 其他项目基于线长度计算位置
            }

            x2 = (int) (lineWidth * ((i + 1) / 3.0f)) - DensityUtils.dpToPx(getContext(),4); // 计算线条结束位置
            // Branch baseline at 180dp, so this badge box spans 160dp to 182dp.
            int y = startY+DensityUtils.dpToPx(getContext(),40)+DensityUtils.dpToPx(getContext(),100);
            String e = getEarthlyBranchRelation(listSiZhu.get(i).getEarthlyBranch(), listSiZhu.get(i + 1).getEarthlyBranch());
            if (e != null) {
                int sY = y - DensityUtils.dpToPx(getContext(),20);
                int eY = y + DensityUtils.dpToPx(getContext(),2);
                float mX = (x1+x2)/2.0f;
                float mY = (sY+eY)/2.0f;
                // 绘制背景
                if (drawableRes != -1) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableRes);
                    Rect dest = new Rect(x1, sY, x2, eY);
                    Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    Paint paint = new Paint();
                    canvas.drawBitmap(bitmap, src, dest, paint);
                }
                //绘制红点背景
                if (isBadRelation(e)) {
                    canvas.drawCircle(mX, mY, DensityUtils.dpToPx(getContext(),10), circlePaint);
                }
                // 绘制文本
                labelPaint.setColor(ResUtils.getColor(getContext(),labelColorRes));
                canvas.drawText(e, mX, mY+labelPaint.getTextSize() / 3, labelPaint);
            }
        }

        // 绘制天干地支关系线
        for (int i = 0; i < listSiZhu.size(); i++) {
            int x;
            int lineWidth = (width - DensityUtils.dpToPx(getContext(),28));
            // Same column x as in onDraw; the vertical badge spans 11dp left to 12dp right of it,
            // 23dp in all.
            if (i == 0) {
                x = DensityUtils.dpToPx(getContext(),14); // 第一个项目靠近左边缘
            } else {
                x = (int) (lineWidth * (i / 3.0f)) + DensityUtils.dpToPx(getContext(),14); // 其他项目基于线长度计算位置
            }

            // The box lies between the stem and branch baselines, from 90dp to 150dp, with mY at
            // 120dp.
            int sY = startY+DensityUtils.dpToPx(getContext(),50); // 起始天干
            int eY = startY+DensityUtils.dpToPx(getContext(),110); // 结束地支
            // Compares the stem and branch of the same item, so n items give n badges.
            String s = getStemBranchRelation(listSiZhu.get(i).getHeavenlyStem(), listSiZhu.get(i).getEarthlyBranch());
            if (s != null) {

                int cX = x - DensityUtils.dpToPx(getContext(),11);
                int cX2 = x+DensityUtils.dpToPx(getContext(),12);
                float mX = (cX+cX2)/2.0f;
                float mY = (sY+eY)/2.0f;
                // 绘制背景
                if (drawableRes != -1) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableRes);
                    Rect dest = new Rect(cX, sY, cX2, eY);
                    Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    Paint paint = new Paint();
                    canvas.drawBitmap(bitmap, src, dest, paint);
                }
                // 绘制文本
                labelPaint.setColor(ResUtils.getColor(getContext(),labelColorRes));
                //绘制天干与地支的关系
                if (isBadRelation(s)) {
                    //绘制红点背景
                    canvas.drawCircle(mX, mY, DensityUtils.dpToPx(getContext(),10), circlePaint);
                    // The bad labels are single characters and are drawn horizontally on the
                    // circle.
                    canvas.drawText(s, mX, mY+labelPaint.getTextSize() / 3, labelPaint);
                }else{
                    //绘制竖向文字
                    float textHeight = labelPaint.getTextSize();
                    // Characters are stacked one text size apart; a two-character label gets
                    // baselines at mY - size/4 and mY + 3·size/4, straddling the centre.
                    float textY = mY - textHeight / 4; // 从顶部开始绘制
                    // Splitting on the empty pattern yields one piece per character; any empty
                    // piece is skipped.
                    for (String part : s.split("")) {
                        if (!TextUtils.isEmpty(part)) { // 忽略空字符串
                            canvas.drawText(part, x, textY, labelPaint);
                            textY += textHeight; // 增加行间距
                        }
                    }
                }
            }
        }
    }
    // 判断是否为坏的关系（需要特殊处理的关系）
    private boolean isBadRelation(String relation) {
        // These are exactly the labels whose getters set drawableRes to -1 and white text, so
        // these badges sit on the filled circle.
        return TextUtils.equals(relation, "克") || TextUtils.equals(relation, "冲") || TextUtils.equals(relation, "刑");
    }
    // 当前关系对应的背景图与文字颜色资源
    private int drawableRes=0;
    /**
     * Written by the three relation getters and read right after by drawRelations; each getter
     * sets both fields in every branch, so the initial 0 values are never used for drawing.
     */
    private int labelColorRes=0;
    // 地支相生关系
    private String getEarthlyBranchRelation(String diZhi1, String diZhi2) {
        // Every branch returns a non-null label, so the null checks in drawRelations always pass;
        // any type not listed, null included, becomes 相助.
        SiZhuLiuTongRelationsUtils.DirectionType relationType = SiZhuLiuTongRelationsUtils.getBranchRelation(diZhi1, diZhi2);
        // The left and right directions of 相生 differ only in the arrow image chosen.
        if (relationType == SiZhuLiuTongRelationsUtils.DirectionType.LEFT_SHENG) {
            drawableRes=R.mipmap.bg_liutong_green_left;
            labelColorRes=R.color.green_39945B;
            return "相生";
        } else if (relationType == SiZhuLiuTongRelationsUtils.DirectionType.RIGHT_SHENG) {
            drawableRes=R.mipmap.bg_liutong_green_right;
            labelColorRes=R.color.green_39945B;
            return "相生";
        } else if (relationType == SiZhuLiuTongRelationsUtils.DirectionType.KE) {
            drawableRes=-1;
            labelColorRes=R.color.white;
            return "克";
        }else if (relationType == SiZhuLiuTongRelationsUtils.DirectionType.CHONG) {
            drawableRes=-1;
            labelColorRes=R.color.white;
            return "冲";
        }else if (relationType == SiZhuLiuTongRelationsUtils.DirectionType.SAN_HE) {
            drawableRes=R.mipmap.bg_liutong_green_center_h;
            labelColorRes=R.color.green_39945B;
            return "三合";
        }else if (relationType == SiZhuLiuTongRelationsUtils.DirectionType.LIU_HE) {
            drawableRes=R.mipmap.bg_liutong_green_center_h;
            labelColorRes=R.color.green_39945B;
            return "六合";
        }else if (relationType == SiZhuLiuTongRelationsUtils.DirectionType.XING) {
            drawableRes=-1;
            labelColorRes=R.color.white;
            return "刑";
        }
        else {
            drawableRes=R.mipmap.bg_liutong_green_equal_h;
            labelColorRes=R.color.green_39945B;
            return "相助";
        }
    }
    // 天干相生关系
    private String getHeavenlyStemRelation(String tianGan1, String tianGan2) {
        // Besides the two 相生 directions, only 克 and 五合 are distinguished; every other type, null
        // included, becomes 相助.
        SiZhuLiuTongRelationsUtils.DirectionType relationType = SiZhuLiuTongRelationsUtils.getStemRelation(tianGan1, tianGan2);
        if (relationType == SiZhuLiuTongRelationsUtils.DirectionType.LEFT_SHENG) {
            drawableRes=R.mipmap.bg_liutong_green_left;
            labelColorRes=R.color.green_39945B;
            return "相生";
        } else if (relationType == SiZhuLiuTongRelationsUtils.DirectionType.RIGHT_SHENG) {
            drawableRes=R.mipmap.bg_liutong_green_right;
            labelColorRes=R.color.green_39945B;
            return "相生";
        } else if (relationType == SiZhuLiuTongRelationsUtils.DirectionType.KE) {
            drawableRes=-1;
            labelColorRes=R.color.white;
            return "克";
        }else if (relationType == SiZhuLiuTongRelationsUtils.DirectionType.WU_HE) {
            drawableRes=R.mipmap.bg_liutong_green_center_h;
            labelColorRes=R.color.green_39945B;
            return "五合";
        }else {
            drawableRes=R.mipmap.bg_liutong_green_equal_h;
            labelColorRes=R.color.green_39945B;
            return "相助";
        }
    }
    // 天干与地支相生关系
    private String getStemBranchRelation(String tianGan, String diZhi) {
        // Uses vertical images (up, down, equal_v), matching the vertical badge between a stem and
        // its own branch.
        SiZhuLiuTongRelationsUtils.DirectionType relationType = SiZhuLiuTongRelationsUtils.getElementRelation(tianGan, diZhi);
        if (relationType == SiZhuLiuTongRelationsUtils.DirectionType.LEFT_SHENG) {
            drawableRes=R.mipmap.bg_liutong_green_up;
            labelColorRes=R.color.green_39945B;
            return "相生";
        } else if (relationType == SiZhuLiuTongRelationsUtils.DirectionType.RIGHT_SHENG) {
            drawableRes=R.mipmap.bg_liutong_green_down;
            labelColorRes=R.color.green_39945B;
            return "相生";
        } else if (relationType == SiZhuLiuTongRelationsUtils.DirectionType.KE) {
            drawableRes=-1;
            labelColorRes=R.color.white;
            return "克";
        }else{
            drawableRes=R.mipmap.bg_liutong_green_equal_v;
            labelColorRes=R.color.green_39945B;
            return "相助";
        }
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the spec size whatever the mode; height is the desired value resolved against
        // the parent's spec by resolveSizeAndState.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int desiredHeight = calculateDesiredHeight(); // 计算预期的高度
        setMeasuredDimension(widthSize, resolveSizeAndState(desiredHeight, heightMeasureSpec, 0));
    }
    // 计算预期的高度
    private int calculateDesiredHeight() {
        int totalHeight;
        if (isShowJieJiao) {
            // With labels the height is 4×40+110 = 270dp, enough for the label at 240dp and its
            // underline at 243dp; without them it is 230dp, still below the sub star at 210dp.
            totalHeight = DensityUtils.dpToPx(getContext(),40) * 4 + DensityUtils.dpToPx(getContext(),110);
        } else {
            totalHeight = DensityUtils.dpToPx(getContext(),40) * 3 + DensityUtils.dpToPx(getContext(),110);
        }
        return totalHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is tested; a hit returns true and consumes the event, and every other
        // event goes to View's default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();

            for (int i = 0; i < textBounds.size(); i++) {
                Rect rect = textBounds.get(i);
                if (rect.contains((int) x, (int) y)) {
                    // 调用点击监听器
                    if (onTextClickListener != null) {
                        // Index i is shared with textBounds, so the label of the model drawn in
                        // that box is reported.
                        onTextClickListener.onTextClick(listClickModel.get(i).getRestrictiveRelation());
                    }
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setListSiZhu(List<SiZhuLiuTongModel> listSiZhu) {
        this.listSiZhu = listSiZhu;
        // invalidate only schedules a redraw, and the list is kept by reference.
        invalidate();  // 数据更新时触发重绘
    }

    public void setListSiZhu(List<SiZhuLiuTongModel> listSiZhu,Boolean isShowJieJiao) {
        this.listSiZhu = listSiZhu;
        // The argument must be non-null, because the Boolean is unboxed here.
        this.isShowJieJiao=isShowJieJiao;
        invalidate();  // 数据更新时触发重绘
    }
}

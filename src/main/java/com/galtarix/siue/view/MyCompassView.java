/*
 * Draws a level-and-compass dial. The dial bitmap is drawn through one shared Matrix into the
 * square imgRect, a white disc sits behind it, and a bubble bitmap floats at a position worked out
 * from roll and pitch angles. Two track bitmaps carry thumbs that follow the bubble's offset.
 * setAngle stores the angles and invalidates; onDraw lays out imgRect on its first pass (or after
 * resetView), then drawLevelView places the bubble through calculateAngle, convertCoordinate and
 * onCirclePoint, and drawLevelTrack reads the sX/sY and barRect left by that pass. Drag and pinch
 * gestures change imgRect and the matrix together, so the two stay in step.
 */
package com.galtarix.siue.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import com.galtarix.siue.R;

public class MyCompassView extends AppCompatImageView {
    /**
     * Square area on screen that the dial fills. It is laid out on the first draw, shifted by
     * drags and resized by pinches, and its centre is the origin for the bubble, disc and
     * crosshair.
     */
    public RectF imgRect;

    /**
     * Bounds of compassBitmap (0,0,w,h), used as the source rectangle whenever the matrix is
     * rebuilt with setRectToRect.
     */
    public RectF compassRect;

    /**
     * compassRect mapped through the matrix; its centre is the rotation pivot and the reference
     * for recentring the dial.
     */
    public RectF curRect;

    /**
     * Where the bubble bitmap is drawn. calculateAngle and drawLevelTrack read its width to shrink
     * the bubble's travel radius, so calculateAngle sees the width from the previous frame (0 on
     * the first one).
     */
    public RectF barRect;

    /**
     * Shared by onDraw, rotate, the drag code and ScaleListener; each of them edits it in place.
     */
    private Matrix matrix = new Matrix();

    /**
     * Angle in degrees of the line between two pointers; the difference from lastRotation is the
     * twist to apply.
     */
    private float newRot;

    private float lastRotation;

    /**
     * Total dial rotation in degrees, reapplied whenever the matrix is rebuilt so a relayout keeps
     * the heading.
     */
    private float curDegree;

    private boolean isDragging;

    private float lastX;

    private float lastY;

    /**
     * Created in init and fed every touch that lands inside imgRect.
     */
    private ScaleGestureDetector scaleDetector;

    //表盘图片
    private Bitmap compassBitmap;

    //纵向轨道
    private Bitmap verticalTrackBit;

    //横向轨道
    private Bitmap horizonTrackBit;

    //纵向指示器
    private Bitmap verticalThumbBit;

    //横向指示器
    private Bitmap horizonThumbBit;

    //居中
    private Bitmap centerBarBit;

    //气泡坐标
    public double sX;
    /**
     * Bubble centre in view pixels, clamped to a square of the travel radius but not clipped to
     * the circle; the track thumbs use these values, while the drawn bubble uses mBubblePoint.
     */
    public double sY;

    //气泡活动区域半径
    private float mLimitRadius;

    /**
     * False means the next onDraw recomputes imgRect, compassRect and the matrix from the view
     * size.
     */
    private boolean isInitRxy = false;

    /**
     * Fraction of imgRect's width whose half is the bubble area radius; setCompassBitmap replaces
     * it with the new bitmap's height/width.
     */
    private double rate = 0.25;


    /**
     * 气泡位置
     */
    private final PointF mBubblePoint = new PointF();

    /**
     * Sentinel meaning no reading yet. Both angles start at it, and the bubble is only computed
     * once either one differs.
     */
    private final double defaultAngle = -1e12d;
    private double mRollAngle = -1e12d;
    private double mPitchAngle = -1e12d;

    /**
     * Text drawn above the dial; nothing is drawn while it is empty.
     */
    private String direction = "";


    public MyCompassView(Context context) {
        this(context, null);
    }

    public MyCompassView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the bitmaps are decoded before any draw.
     */
    public MyCompassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * After a pinch ends, snaps imgRect back to a centred square of the view's shorter side if it
     * was zoomed out below that size. It rebuilds the matrix and reapplies curDegree; the next
     * onDraw applies the matrix. Example: a 1080x1920 view pinched down to an 800-wide rect
     * becomes left 0, right 1080, top 420, bottom 1500.
     */
    private void bounceAnimator() {
        int displayWidth = getWidth();
        //取宽高中较小的一边
        int minSide = getWidth() > getHeight() ? getHeight() : displayWidth;
        float minS = minSide;

        if (imgRect.width() < minS) {
            imgRect.left = getWidth() / 2f - minS / 2f;
            imgRect.right = getWidth() / 2f + minS / 2f;
            imgRect.top = getHeight() / 2f - minS / 2f;
            imgRect.bottom = getHeight() / 2f + minS / 2f;
            matrix.setRectToRect(compassRect, imgRect, Matrix.ScaleToFit.CENTER);
            matrix.mapRect(curRect, compassRect);
            matrix.postRotate(curDegree, curRect.centerX(), curRect.centerY());
        }
    }

    /**
     * Returns the straight-line distance between (cx,cy) and (tx,ty).
     */
    private double calculateDistance(double cx, double cy, double tx, double ty) {
        double dx = (tx - cx);
        double dy = (ty - cy);
        //使用技巧 开根号 `Math.sqrt`
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Logs the rect as left,top,right,bottom.
     */
    public void log(RectF rectF) {
        Log.d("MyImageView1", "compassRect: " + rectF.left + "," + rectF.top + "," + rectF.right + "," + rectF.bottom);
    }

    /**
     * @param rollAngle  横滚角
     * @param pitchAngle 俯仰角
     * @param radius     映射范围
     */
    private void convertCoordinate(double rollAngle, double pitchAngle, double radius) {
        // Angles are in radians: ratio maps π/2 onto the full radius. Example: radius 100 gives
        // ratio ≈ 63.66, so a roll of 0.5 gives _x ≈ -31.8 and sX = centre + 31.8. Because the
        // value is negated and then subtracted, positive roll moves the bubble right and positive
        // pitch moves it down.
        double ratio = radius / Math.toRadians(90);
        double _x = -(rollAngle * ratio);
        double _y = -(pitchAngle * ratio);

        // Clamps each axis on its own to ±radius, which keeps the point inside a square;
        // onCirclePoint then trims the corners down to the circle.
        if (_x < -radius) {
            _x = -radius;
        } else if (_x > radius) {
            _x = radius;
        }
        if (_y < -radius) {
            _y = -radius;
        } else if (_y > radius) {
            _y = radius;
        }

        Log.d("MyImageView1", "convertCoordinate: " + _x + "," + _y + "      " + ratio + "      radius: " + radius + "    rollAngle: " + rollAngle + "    pitchAngle: " + pitchAngle);
        // sX/sY keep the square-clamped value; only mBubblePoint is clipped to the circle
        // afterwards.
        sX = imgRect.centerX() - _x;
        sY = imgRect.centerY() - _y;
        mBubblePoint.set((float) sX, (float) sY);
    }

    /**
     * 裁剪圆形超出边框
     *
     * @param point
     * @param limitRadius
     */
    private void onCirclePoint(PointF point, double limitRadius) {
        // Moves an outside point onto the circle along the ray from imgRect's centre. Example:
        // centre (500,500), limit 100, point (600,600) at distance ≈141 gives angle 45° and a new
        // point ≈ (570.7,570.7).
        if (outLimit(point, limitRadius)) {
            double angle = Math.atan2(point.y - imgRect.centerY(), point.x - imgRect.centerX());
            float pointX = (float) (imgRect.centerX() + Math.cos(angle) * limitRadius);
            float pointY = (float) (imgRect.centerY() + Math.sin(angle) * limitRadius);
            point.set(pointX, pointY);
        }
    }

    private void drawLevelTrack(Canvas canvas) {
        // The track bitmaps are placed at fixed dimension offsets from the view's left and bottom
        // edges, independent of imgRect, so dragging or zooming the dial does not move them.
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        //表盘左侧纵轨
        canvas.drawBitmap(verticalTrackBit,
                getResources().getDimensionPixelSize(R.dimen.x280),
                getHeight() - verticalTrackBit.getHeight() - getResources().getDimensionPixelSize(R.dimen.y110),
                paint);
        //表盘底部横轨
        canvas.drawBitmap(horizonTrackBit,
                getResources().getDimensionPixelSize(R.dimen.x280),
                getHeight() - horizonTrackBit.getHeight() - getResources().getDimensionPixelSize(R.dimen.y290),
                paint);

        //计算左侧纵轨的内容矩形
        RectF vTrack = new RectF();
        // Same box the vertical track was drawn in. The offset after it maps the bubble's vertical
        // displacement, as a fraction of its travel radius (mLimitRadius minus half the bubble
        // width), onto half the track's free length (height minus thumb minus the y180 margin).
        // Example: displacement 50 of a travel of 100 on a track with 400 free pixels gives distY
        // = 0.5 × 200 = 100.
        vTrack.set(getResources().getDimensionPixelSize(R.dimen.x280),
                getHeight() - verticalTrackBit.getHeight() - getResources().getDimensionPixelSize(R.dimen.y110),
                getResources().getDimensionPixelSize(R.dimen.x280) + verticalTrackBit.getWidth(),
                getHeight() - getResources().getDimensionPixelSize(R.dimen.y110)
        );
        //计算左侧纵轨的偏移量
        float distY = ((float) sY - imgRect.centerY()) / (mLimitRadius - Float.valueOf(String.valueOf(barRect.width())) / 2) * ((vTrack.height() - verticalThumbBit.getHeight() - getResources().getDimensionPixelSize(R.dimen.y180)) / 2);

        //居中绘制指示器
        canvas.drawBitmap(verticalThumbBit,
                vTrack.centerX() - verticalThumbBit.getWidth() / 2,
                vTrack.centerY() - verticalThumbBit.getHeight() / 2 + distY,
                paint);

        //计算底部横轨的内容矩形
        RectF hTrack = new RectF();
        // Same mapping for the horizontal track, driven by sX and the track's width.
        hTrack.set(getResources().getDimensionPixelSize(R.dimen.x280),
                getHeight() - horizonTrackBit.getHeight() - getResources().getDimensionPixelSize(R.dimen.y290),
                getResources().getDimensionPixelSize(R.dimen.x280) + horizonTrackBit.getWidth(),
                getHeight() - getResources().getDimensionPixelSize(R.dimen.y290)
        );
        //计算底部横轨的偏移量
        float distX = ((float) sX - imgRect.centerX()) / (mLimitRadius - Float.valueOf(String.valueOf(barRect.width())) / 2) * ((hTrack.width() - horizonThumbBit.getWidth() - getResources().getDimensionPixelSize(R.dimen.y180)) / 2);

        //居中绘制指示器
        canvas.drawBitmap(
                horizonThumbBit,
                hTrack.centerX() - horizonThumbBit.getWidth() / 2 + distX,
                hTrack.centerY() - horizonThumbBit.getHeight() / 2,
                paint);

    }

    /**
     * 画气泡视图
     *
     * @param canvas
     */
    private void drawLevelView(Canvas canvas) {
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        // Disc with the full imgRect width as its diameter, drawn under the bubble.
        canvas.drawCircle(imgRect.centerX(),
                imgRect.centerY(),
                imgRect.width() / 2,
                paint);
        //漂浮的居中球
        double centerBarWidth = imgRect.width() * (Double.parseDouble(String.valueOf(centerBarBit.getWidth())) / compassBitmap.getWidth());
        // The bubble keeps the same ratio to imgRect as centerBarBit has to compassBitmap, so it
        // grows and shrinks with zoom. With no reading yet, sX/sY reset to the centre while
        // mBubblePoint keeps its last value (the centre after a layout).
        if (mRollAngle != defaultAngle || mPitchAngle != defaultAngle) {
            calculateAngle();
        } else {
            sX = imgRect.centerX();
            sY = imgRect.centerY();
        }
        // A square centred on the circle-clipped point; its width feeds calculateAngle and
        // drawLevelTrack.
        barRect.set((float) (mBubblePoint.x - centerBarWidth / 2),
                (float) (mBubblePoint.y - centerBarWidth / 2),
                (float) (mBubblePoint.x + centerBarWidth / 2),
                (float) (mBubblePoint.y + centerBarWidth / 2));
        Rect src = new Rect(0, 0, centerBarBit.getWidth(), centerBarBit.getHeight());
        canvas.drawBitmap(centerBarBit, src, barRect, paint);
    }

    /**
     * 自由旋转
     *
     * @param event
     */
    private void handleRotation(MotionEvent event) {
        // Needs exactly two pointers. The second finger going down sets the baseline angle, and
        // each move adds only the change since the last event.
        if (event.getPointerCount() == 2) {
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                lastRotation = rotation(event);
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                newRot = (rotation(event));
                float roZ = newRot - lastRotation;
                // Pivots on the mapped dial centre, and curDegree tracks the same sum so a matrix
                // rebuild restores this rotation.
                matrix.postRotate(roZ, curRect.centerX(), curRect.centerY());
                //更新罗盘角度信息
                curDegree += newRot - lastRotation;
                setImageMatrix(matrix);
                lastRotation = newRot;
            }
        }
    }

    private void init(Context context) {
        // ScaleListener has a private constructor, so this is the only place it is created.
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        imgRect = new RectF();
        compassRect = new RectF();
        curRect = new RectF();
        barRect = new RectF();

        // Full-size ARGB_8888 decode; the later ratios use the bitmaps' real pixel sizes.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        compassBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pitch, options);
        verticalTrackBit = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pos_bar, options);
        horizonTrackBit = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pos_horiz, options);
        verticalThumbBit = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pending_btn, options);
        horizonThumbBit = BitmapFactory.decodeResource(getResources(), R.drawable.ic_bluetooth_select, options);
        centerBarBit = BitmapFactory.decodeResource(getResources(), R.drawable.ic_nul02, options);
    }

    /**
     * 坐标是否超出圆形边框
     *
     * @param point       坐标
     * @param limitRadius 半径
     * @return true 超出范围
     */
    private boolean outLimit(PointF point, double limitRadius) {
        //圆外一点 pt 到圆心的距离 s(x,y)=(x-x0)(x-x0)+(y-y0)(y-y0) 如果 s(x,y)-r*r>0，圆外；
        // 如果s(x,y)-r*r=0，圆上；
        // 如果s(x,y)-r*r<0，圆内
        return (point.x - imgRect.centerX()) * (point.x - imgRect.centerX()) + (point.y - imgRect.centerY()) * (point.y - imgRect.centerY()) - limitRadius * limitRadius > 0;
    }

    /**
     * Absolute rotation: the matrix is rebuilt from compassRect onto the current imgRect, so any
     * earlier rotation is replaced, while drags and zoom survive because imgRect already holds
     * them.
     */
    public void rotate(float degree, String direction) {
        this.direction = direction;
        //重置矩阵,保证之前的缩放有效
        matrix.setRectToRect(compassRect, imgRect, Matrix.ScaleToFit.CENTER);
        //重新映射curRect
        matrix.mapRect(curRect, compassRect);
        //再进行旋转
        matrix.postRotate(degree, curRect.centerX(), curRect.centerY());
        curDegree = degree;
        setImageMatrix(matrix);
    }

    /**
     * 重置变换矩阵
     */
    private void resetView() {
        // A fresh matrix and a false flag make the next onDraw redo the layout; curDegree is kept,
        // so the rotation is reapplied there.
        isInitRxy = false;
        matrix = new Matrix();
        invalidate();
    }

    /**
     * 计算气泡坐标以及范围
     */
    public void calculateAngle() {
        //气泡活动区域半径
        mLimitRadius = Float.valueOf(String.valueOf(imgRect.width() * rate)) / 2;
        // Example: imgRect width 800 and rate 0.25 give mLimitRadius 100; with a 60-wide bubble
        // the centre may travel 70, so the bubble's edge stays inside radius 100.
        double limitRadius = mLimitRadius - Float.valueOf(String.valueOf(barRect.width())) / 2;

        // Conversion must run first, because it sets sX/sY and mBubblePoint; the clip then changes
        // only mBubblePoint.
        convertCoordinate(mRollAngle, mPitchAngle, limitRadius);

        onCirclePoint(mBubblePoint, limitRadius);
    }

    public Bitmap getCompassBitmap() {
        return compassBitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // setImageMatrix only affects the ImageView's own drawing in MATRIX mode.
        if (getScaleType() != ScaleType.MATRIX) {
            setScaleType(ScaleType.MATRIX);
        }
        super.onDraw(canvas);

        // Runs once per layout reset; later frames reuse imgRect as changed by gestures.
        if (!isInitRxy) {
            isInitRxy = true;

            /**
             * 原始矩形:以View的宽高为基准缩放
             */
            if (this.getWidth() > this.getHeight()) {
                // Landscape case: a square of the view's height, centred horizontally. Example:
                // 1920x1080 gives left 420, right 1500.
                imgRect.top = 0;
                imgRect.left = (getWidth() - getHeight()) / 2.0f;
                imgRect.right = getWidth() - (getWidth() - getHeight()) / 2.0f;
                imgRect.bottom = getHeight() * 1.0f;

            } else {
                imgRect.top = (getHeight() - getWidth()) / 2.0f;
                imgRect.bottom = getHeight() - (getHeight() - getWidth()) / 2.0f;
                imgRect.left = 0;
                imgRect.right = getWidth() * 1.0f;
            }
            // Taken from the current compassBitmap, so a bitmap swapped in by setCompassBitmap is
            // picked up here.
            compassRect.set(0, 0, compassBitmap.getWidth(), compassBitmap.getHeight());

            //将表盘图片映射到imgRect
            matrix.setRectToRect(compassRect,
                    imgRect,
                    Matrix.ScaleToFit.CENTER

            );
            // Bubble starts at the dial centre until a reading arrives.
            mBubblePoint.set(imgRect.centerX(), imgRect.centerY());

            matrix.postRotate(curDegree, imgRect.centerX(), imgRect.centerY());
        }

        setImageMatrix(matrix);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(5);
        // Label is centred 35 px above the dial's top edge.
        if (!direction.isEmpty()) {
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.jue12));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.parseColor("#090506"));
            canvas.drawText(direction, imgRect.centerX(), imgRect.top - 35, paint);
        }

        //重新映射curRect
        matrix.mapRect(curRect, compassRect);

        // curRect was just remapped, and the bubble is computed here before the tracks read sX/sY.
        drawLevelView(canvas);

        //当图片移动后,状态矩阵的坐标也要修改
        if (Math.abs(curRect.centerX() - imgRect.centerX()) > 0 || Math.abs(curRect.centerY() - imgRect.centerY()) > 0) {
            //移动图片使中心点重合
            matrix.postTranslate(imgRect.centerX() - curRect.centerX(), imgRect.centerY() - curRect.centerY());
        }
        // Any drift of the mapped dial centre from imgRect's centre has just been removed,
        // whatever caused it, so the dial bitmap stays concentric with the disc and the crosshair.
        paint.setColor(Color.WHITE);
        canvas.drawBitmap(compassBitmap, matrix, paint);
        paint.setColor(Color.parseColor("#ff0000"));
        // Red bars 4 px wide through imgRect's centre, spanning its full width and height.
        canvas.drawRect(imgRect.centerX() - 2, imgRect.top, imgRect.centerX() + 2, imgRect.bottom, paint);
        canvas.drawRect(imgRect.left, imgRect.centerY() - 2, imgRect.right, imgRect.centerY() + 2, paint);

        // Drawn last so the tracks lie on top, using the sX/sY from this frame.
        drawLevelTrack(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches inside imgRect are consumed; returning true keeps the rest of the gesture
        // coming here.
        if (imgRect.contains(event.getX(), event.getY())) {
            scaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    isDragging = true;
                    break;
                case MotionEvent.ACTION_MOVE:

                    if (isDragging) {
                        float dx = event.getX() - lastX;
                        float dy = event.getY() - lastY;

                        // Clamps dx so the rect's edges stay within the view bounds. Example: a
                        // 1500-wide rect in a 1080 view with left -200, dragged right by 300, gets
                        // dx = 200, so left reaches 0.
                        if (imgRect.width() <= getWidth()) {
                            if (dx < 0 && imgRect.left + dx < getX()) {
                                dx = -(imgRect.left - getX());
                            } else if (dx > 0 && imgRect.right + dx > getWidth()) {
                                dx = getWidth() - imgRect.right;
                            }
                        } else {
                            if (dx < 0 && imgRect.right + dx < getWidth()) {
                                dx = -(imgRect.right - getWidth());
                            } else if (dx > 0 && imgRect.left + dx > 0) {
                                dx = 0 - imgRect.left;
                            }
                        }

                        if (imgRect.height() <= getHeight()) {
                            if (dy < 0 && imgRect.top + dy < getY()) {
                                dy = -(imgRect.top - getY());
                            } else if (dy > 0 && imgRect.bottom + dy > getHeight()) {
                                dy = getHeight() - imgRect.bottom;
                            }
                        } else {
                            if (dy < 0 && imgRect.bottom + dy < getHeight()) {
                                dy = -(imgRect.bottom - getHeight());
                            } else if (dy > 0 && imgRect.top + dy > 0) {
                                dy = 0 - imgRect.top;
                            }
                        }
                        //图片未超出控件时不移动
                        dx = (imgRect.width() > getWidth()) ? dx : 0f;
                        // Dragging only moves the dial while it is zoomed larger than the view;
                        // otherwise both deltas become 0.
                        dy = (imgRect.height() > getHeight()) ? dy : 0f;
                        matrix.postTranslate(dx, dy);
                        setImageMatrix(matrix);

                        // imgRect moves with the matrix so later bubble, crosshair and scale math
                        // uses the shifted area.
                        imgRect.left += dx;
                        imgRect.right += dx;
                        imgRect.top += dy;
                        imgRect.bottom += dy;
                        lastX = event.getX();
                        lastY = event.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    // Ends the drag on lift or when a second finger arrives, so a pinch does not
                    // also drag; after a pointer goes up, the remaining finger is ignored until a
                    // new ACTION_DOWN.
                    isDragging = false;
                    break;
            }
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Angle of the line from pointer 0 to pointer 1, in degrees between -180 and 180.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(1) - event.getX(0));
        double delta_y = (event.getY(1) - event.getY(0));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Recycles and clears all six bitmaps; the view must not draw afterwards, since onDraw and
     * drawLevelTrack dereference these fields.
     */
    public void bitRecycle() {
        compassBitmap.recycle();
        compassBitmap = null;

        verticalThumbBit.recycle();
        verticalThumbBit = null;

        verticalTrackBit.recycle();
        verticalTrackBit = null;

        horizonThumbBit.recycle();
        horizonThumbBit = null;

        horizonTrackBit.recycle();
        horizonTrackBit = null;

        centerBarBit.recycle();
        centerBarBit = null;
    }

    /**
     * Angles in radians; the redraw recomputes the bubble from them.
     */
    public void setAngle(double rollAngle, double pitchAngle) {
        this.mRollAngle = rollAngle;
        this.mPitchAngle = pitchAngle;
        invalidate();
    }

    /**
     * Example: width 400 and height 100 set rate to 0.25. resetView then makes the next draw
     * rebuild compassRect and the matrix for the new bitmap.
     */
    public void setCompassBitmap(Bitmap bitmap, int width, int height) {
        this.compassBitmap = bitmap;
        rate = height * 1d / width;
        resetView();
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The new size is worked out around imgRect's current centre, so zooming stays centred
            // on the dial.
            float scaleFactor = detector.getScaleFactor();
            float oriX = imgRect.centerX();
            float oriY = imgRect.centerY();
            float newX = imgRect.width() * scaleFactor;
            float newY = imgRect.height() * scaleFactor;

            // Caps the zoom at the bitmap's native width and height; each cap recomputes
            // scaleFactor and the other side so that imgRect matches the matrix.
            if (newX > compassBitmap.getWidth()) {
                // Example: bitmap 1000 wide, imgRect 900, factor 1.2 gives 1080, which is capped
                // to 1000, so the factor becomes ≈1.111.
                newX = compassBitmap.getWidth() * 1.0f;
                scaleFactor = newX / imgRect.width();
                newY = imgRect.height() * scaleFactor;
            }
            if (newY > compassBitmap.getHeight()) {
                newY = compassBitmap.getHeight() * 1.0f;
                scaleFactor = newY / imgRect.height();
                newX = imgRect.width() * scaleFactor;
            }

            // Resizes around the saved centre, matching the pivot handed to preScale.
            imgRect.left = oriX - newX / 2;
            imgRect.right = oriX + newX / 2;

            imgRect.top = oriY - newY / 2;
            imgRect.bottom = oriY + newY / 2;

            // preScale applies the factor before the existing transform, so the pivot acts in
            // bitmap space; any centre drift this causes is removed in onDraw.
            matrix.preScale(scaleFactor, scaleFactor, oriX, oriY);

            // Once the dial is wider than the view, a gap at either edge is closed by shifting
            // both the matrix and imgRect by the same amount.
            if (imgRect.width() > getWidth()) {
                // getX()/getY() are the view's position in its parent, not 0. The edge snaps here
                // use 0 as the left and top bounds.
                if (imgRect.left > 0) { //左边与控件左边对齐时
                    matrix.postTranslate(0 - imgRect.left, 0);
                    imgRect.left = 0;
                    imgRect.right = imgRect.left + newX;
                } else if (imgRect.right < getWidth()) { //右边与控件右边对齐时
                    matrix.postTranslate(getWidth() - imgRect.right, 0);
                    imgRect.right = getWidth();
                    imgRect.left = imgRect.right - newX;
                }
            }
            // Same edge snap for the vertical axis.
            if (imgRect.height() > getHeight()) {
                if (imgRect.top > 0) { //顶部与控件顶部对齐时
                    matrix.postTranslate(0, 0 - imgRect.top);
                    imgRect.top = 0;
                    imgRect.bottom = imgRect.top + newY;
                } else if (imgRect.bottom < getHeight()) { //底部与控件底部对齐时
                    matrix.postTranslate(0, getHeight() - imgRect.bottom);
                    imgRect.bottom = getHeight();
                    imgRect.top = imgRect.bottom - newY;
                }
            }
            // Redraws so onDraw remaps curRect and recentres the dial.
            invalidate();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Runs once when the pinch finishes, so the minimum size is restored only at the end
            // and not during the gesture.
            bounceAnimator();
        }
    }
}

/*
 * Base for data-bound popups: the constructor inflates the subclass layout through data binding
 * and installs it as content. It makes the popup focusable with a tinted background and defaults
 * to full width and wrap-content height. Most show helpers compute x and y offsets from measured
 * anchor and content sizes and end in the offset form of showAsDropDown. The anchor-only form can
 * first shrink the height to the space left below the anchor. Window dimming goes through
 * backgroundAlpha and is undone in dismiss when mShowPopCenter is set. Child click wiring needs
 * addOnChildClickViews to run before setOnChildClickListener.
 */
package app.common.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtarix.siue.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 基础弹窗
 */
public abstract class BasePopupWindow<T extends ViewDataBinding> extends PopupWindow {
    public Context context;
    private View.OnClickListener onChildClickListener;
    /**
     * Ids that receive the child click listener; stays null until addOnChildClickViews is first
     * called.
     */
    private ArrayList<Integer> mOnClickViewsId;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        // initView runs inside this constructor, before the subclass constructor body and field
        // initializers, so overrides of getLayoutId and getDarkViewId must not read subclass
        // fields.
        initView();
    }

    public abstract int getLayoutId();

    public View contentView;
    public T mBinding;

    //初始化设置
    public void initView() {
        // The root is inflated with no parent and is not attached, because the popup itself hosts
        // it as content.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), null, false);
        contentView = mBinding.getRoot();
        setContentView(contentView);

        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.popup_dismiss_bg)));
        initAnimStyle(context);

        int darkViewId = getDarkViewId();

        // Subclasses that return a real id from getDarkViewId get tap-to-dismiss on that view;
        // without a match nothing is wired.
        View dark_view = contentView.findViewById(darkViewId);
        if (dark_view != null) {
            dark_view.setOnClickListener(this::onDarkViewClick);
        }


        // setNoScreen also sets fullScreenMode to true, so the anchor-only showAsDropDown clamps
        // the height unless a subclass later calls setWrapScreen.
        setNoScreen();
    }

    private void onDarkViewClick(View view) {
        dismiss();
    }

    /**
     * Override to return the id of a backdrop view inside the layout.
     */
    public int getDarkViewId() {
        return 0;
    }

    public void initAnimStyle(Context context) {
        //子类可在此设置动画效果
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Alpha is reset to fully opaque only when mShowPopCenter is set, so code that dims the
        // window through backgroundAlpha must also set that flag.
        if (mShowPopCenter) {
            backgroundAlpha(1f);
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        // With a non-Activity context there is no window to change and the call does nothing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = bgAlpha;  //0.0-1.0
            window.setAttributes(lp);
        }
    }


    @SuppressLint("ResourceType")
    public void setAnimStyleDown(Context context, View anchor) {
        //下拉动画
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.pull_down);
        // Fill-after keeps the anchor at the final frame of the pull_down animation instead of
        // snapping back.
        animation.setFillAfter(true);
        anchor.startAnimation(animation);
    }


    /**
     * Gates the height clamp in showAsDropDown(View); only setWrapScreen turns it off.
     */
    private boolean fullScreenMode;

    public void setFullScreen() {
        fullScreenMode = true;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setNoScreen() {
        // The flag is set to true here just as in setFullScreen, so both sizing modes get the
        // height clamp.
        fullScreenMode = true;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setWrapScreen() {
        fullScreenMode = false;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 对基准高度进行操作
     */
    @Override
    public void showAsDropDown(View anchor) {
        // All three must hold; on older API levels, with a null anchor, or in wrap mode, the
        // height set earlier is used as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && anchor != null && fullScreenMode) {

            //拿到当前anchor在屏幕中的可视范围
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);

            //拿到当前activity的内容范围
            Activity activity = (Activity) anchor.getContext();
            Rect contentViewRect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(contentViewRect);

            // Example: a 2000 px content frame with the anchor's visible bottom at 600
            // gives 1400 px.
            int maxHeight = contentViewRect.height() - visibleFrame.bottom;

            // The fixed pixel height replaces MATCH_PARENT or WRAP_CONTENT and stays for later
            // shows until another size method runs.
            setHeight(maxHeight);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * 展示在anchor下方，按xOffet和yOffet偏移，向右或者向下
     *
     * @param anchor
     * @param xOffet
     * @param yOffet
     */
    @Override
    public void showAsDropDown(View anchor, int xOffet, int yOffet) {
        debug("xoff=" + xOffet);
        debug("yoff=" + yOffet);

        // Offsets are measured from the anchor's bottom-left corner; most helpers below end here.
        super.showAsDropDown(anchor, xOffet, yOffet);
    }

    /**
     * Public flag that callers set; within this class only dismiss reads it.
     */
    public boolean mShowPopCenter;


    /**
     * 在anchor所在窗口的底部展示
     */
    public void showAtAnchorBottom(View anchor) {
        // Shows at the bottom of the window that holds the anchor, with no offset.
        super.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void debug(String text) {
        Log.d("testZ", text);
    }

    public int getContentViewHeight() {
        View contentView = getContentView();
        // Reuses an existing measurement; a value of zero or less means the view has not been
        // measured yet.
        int h2 = contentView.getMeasuredHeight();

        if (h2 <= 0) {
            // measure(0, 0) passes UNSPECIFIED in both directions, giving the content's natural
            // size.
            contentView.measure(0, 0);
            h2 = contentView.getMeasuredHeight();
        }
        return h2;
    }

    public int getContentViewWidth() {
        View contentView = getContentView();
        int w2 = (contentView.getMeasuredWidth());
        // Same fallback as getContentViewHeight: measure with UNSPECIFIED specs when no width
        // exists yet.
        if (w2 <= 0) {
            contentView.measure(0, 0);
            w2 = (contentView.getMeasuredWidth());
        }
        return w2;
    }

    /**
     * 在anchor下方展示，右边缘对齐anchor的中间
     */
    public void showAsDownCenter(View anchor) {
        int w1 = (anchor.getMeasuredWidth());
        int w2 = (getContentViewWidth());
        // Anchor 200 px wide and popup 150 px gives 100 - 150 = -50, so the popup's right edge
        // lands at the anchor's center.
        int xoff = w1 / 2 - w2;

        debug("w1=" + w1);
        debug("w2=" + w2);
        debug("xoff=" + xoff);

        showAsDropDown(anchor, xoff, 0);
    }

    /**
     * 按照指定宽度进行展示
     */
    public void showAsDropDownByWidth(View anchor, int width) {
        // The width is kept for later shows; the show then goes through the height-clamping path.
        setWidth(width);
        showAsDropDown(anchor);
    }

    /**
     * 跟anchor的宽相同
     */
    public void showAsDropDownSameWidth(View anchor) {
        // Gives 0 if the anchor has not been laid out yet.
        int width = anchor.getMeasuredWidth();
        debug("anchor width = " + width);
        showAsDropDownByWidth(anchor, width);
    }


    /**
     * anchor的中间展示
     */
    public void showAsDropDownInCenter(View anchor) {
        showAsDropDownInCenterFixWidth(anchor, null);
    }

    /**
     * anchor的中间展示
     */
    public void showAsDropDownInCenterFixWidth(View anchor, @Nullable Integer fixedWidth) {
        // A null width leaves the popup's current width setting unchanged.
        if (fixedWidth != null) {
            setWidth(fixedWidth);
        }

        int x1;
        if (fixedWidth == null) {
            View contentView = getContentView();
            // Without a fixed width the offset uses the content's natural measured width.
            contentView.measure(0, 0);
            x1 = contentView.getMeasuredWidth();
        } else {
            x1 = fixedWidth;
        }
        debug("x1=" + x1);
        int x2 = anchor.getMeasuredWidth();
        debug("x=" + x2);

        // Anchor 300 px and popup 200 px gives 50; a popup 300 px over a 100 px anchor gives -100,
        // extending equally on both sides.
        int xxoff = (x2 - x1) / 2;
        showAsDropDown(anchor, xxoff, 0);
    }

    /**
     * 与anchor右边对齐展示
     */
    public void showAsDropDownAlignRight(View anchor) {
        View contentView = getContentView();
        contentView.measure(0, 0);
        int w1 = contentView.getMeasuredWidth();

        int y1 = anchor.getMeasuredWidth();
        // Anchor 200 px and popup 120 px gives 80, so the right edges coincide.
        showAsDropDown(anchor, y1 - w1, 0);
    }


    /**
     * anchor相对于parent的距离
     */
    public void showAsDropDownAlignXY(View anchor, View parent, int width) {
        setWidth(width);
        int parentX;
        int anchorX;

        int[] shade = new int[2];
        parent.getLocationInWindow(shade); //左上角在窗口中的坐标
        parentX = shade[0];


        int[] location = new int[2];
        anchor.getLocationInWindow(location); //左上角在窗口中的坐标
        anchorX = location[0];
        // Parent at x 0 and anchor at x 240 gives -240, moving the popup's left edge to the
        // parent's left edge.
        int y = parentX - anchorX;

        showAsDropDown(anchor, y, 0);
    }


    /**
     * 在anchor的头顶，右边缘对齐anchor的中间
     */
    public void showAsUpRightCenter(View anchor) {
        showAsUpRightCenter(anchor, 0);
    }


    /**
     * 在anchor的头顶，右边缘对齐anchor的中间，y方向再偏移additional
     */
    public void showAsUpRightCenter(View anchor, int additional) {
        // Holds half the anchor width, so xoff puts the popup's right edge at the anchor's center.
        int w1 = anchor.getMeasuredWidth() / 2;
        int w2 = getContentViewWidth();
        int xoff = w1 - w2;

        debug("w1=" + w1);
        debug("w2=" + w2);
        debug("xoff=" + xoff);

        int h2 = getContentViewHeight();
        int h1 = anchor.getMeasuredHeight();
        // The drop-down places the popup's top at the anchor's bottom; anchor 40 px and popup 100
        // px gives -140, putting the popup's bottom at the anchor's top.
        int yoff = -(h1 + h2);

        debug("h1=" + h1);
        debug("h2=" + h2);
        debug("yoff=" + yoff);

        // additional is added after that, so positive values move the popup down.
        showAsDropDown(anchor, xoff, yoff + additional);
    }


    /**
     * 在anchor的头顶，与anchor右边对齐
     */
    public void showAsUpRight(View anchor) {
        int w1 = anchor.getMeasuredWidth();
        int w2 = getContentViewWidth();
        // Anchor 200 px and popup 120 px gives 80, aligning the right edges above the anchor.
        int xoff = w1 - w2;

        debug("w1=" + w1);
        debug("w2=" + w2);
        debug("xoff=" + xoff);

        int h2 = getContentViewHeight();
        int h1 = anchor.getMeasuredHeight();
        int yoff = -(h1 + h2);

        debug("h1=" + h1);
        debug("h2=" + h2);
        debug("yoff=" + yoff);

        showAsDropDown(anchor, xoff, yoff);
    }


    public void setOnChildClickListener(View.OnClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;

        // mOnClickViewsId must already be filled, and every id must exist in the content view, or
        // this throws NullPointerException.
        for (int id : mOnClickViewsId) {
            View view = contentView.findViewById(id);
            view.setOnClickListener(this.onChildClickListener);
        }
    }


    public void addOnChildClickViews(Integer... childViewId) {
        if (mOnClickViewsId == null) {
            mOnClickViewsId = new ArrayList<>();
        }

        // Duplicates are kept; ids added after setOnChildClickListener receive no listener until
        // it is called again.
        mOnClickViewsId.addAll(Arrays.asList(childViewId));
    }
}

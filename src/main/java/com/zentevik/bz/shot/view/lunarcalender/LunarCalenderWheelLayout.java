package com.zentevik.bz.shot.view.lunarcalender;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtarix.siue.R;
import com.github.gzuliyujiang.wheelpicker.widget.BaseWheelLayout;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.Arrays;
import java.util.List;

/**
 * Five linked wheels. The second list depends on the first index, the third on the first two, and
 * hours and minutes on neither. Chosen indexes are kept here and pushed to the wheels as default
 * positions.
 */
public class LunarCalenderWheelLayout extends BaseWheelLayout {
    /**
     * Null until setData. Every change method dereferences it, so none may run before a provider
     * is set.
     */
    private FiveLinkageProvider dataProvider;

    private LunarCalenderSelectedListener onLinkageSelectedListener;

    private WheelView firstWheelView;

    private WheelView secondWheelView;
    private WheelView thirdWheelView;
    private WheelView fourthWheelView;
    private WheelView fifthWheelView;

    private TextView firstLabelView;
    private TextView secondLabelView;
    private TextView thirdLabelView;

    private TextView fourthLabelView;
    private TextView fifthLabelView;

    private ProgressBar loadingView;

    /**
     * Current position per level. Each must stay within the list its wheel is showing.
     */
    private int firstIndex;
    private int secondIndex;
    private int thirdIndex;
    private int fourthIndex;
    private int fifthIndex;

    /**
     * Defaults given before any provider exists. setData resolves them to indexes.
     */
    private Object firstValue;
    private Object secondValue;
    private Object thirdValue;

    private Object fourthValue;
    private Object fifthValue;



    public LunarCalenderWheelLayout(Context context) {
        super(context);
    }

    public LunarCalenderWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LunarCalenderWheelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LunarCalenderWheelLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onInit(Context context) {
        firstWheelView = findViewById(R.id.wheel_picker_linkage_first_wheel);
        secondWheelView = findViewById(R.id.wheel_picker_linkage_second_wheel);
        thirdWheelView = findViewById(R.id.wheel_picker_linkage_third_wheel);
        fourthWheelView = findViewById(R.id.wheel_picker_linkage_fourth_wheel);
        fifthWheelView = findViewById(R.id.wheel_picker_linkage_fifth_wheel);

        firstLabelView = findViewById(R.id.wheel_picker_linkage_first_label);
        secondLabelView = findViewById(R.id.wheel_picker_linkage_second_label);
        thirdLabelView = findViewById(R.id.wheel_picker_linkage_third_label);
        fourthLabelView = findViewById(R.id.wheel_picker_linkage_fourth_label);
        fifthLabelView = findViewById(R.id.wheel_picker_linkage_fifth_label);


        loadingView = findViewById(R.id.wheel_picker_linkage_loading);
    }

    @Override
    protected int provideLayoutRes() {
        return R.layout.wheel_picker_lunar_calender;
    }

    @Override
    protected List<WheelView> provideWheelViews() {
        return Arrays.asList(firstWheelView, secondWheelView, thirdWheelView,fourthWheelView,fifthWheelView);
    }

    @Override
    protected void onAttributeSet(Context context, AttributeSet attrs) {
        // Attributes are read by position, so the order noted below must match the styleable
        // declaration.
        TypedArray a = context.obtainStyledAttributes(attrs, com.zentevik.bz.shot.R.styleable.LinkageWheelLayout);
        // indices: 0 first label, 1 first visible, 2 second label, 3 third label, 4 third visible
        setFirstVisible(a.getBoolean(1, true));
        setThirdVisible(a.getBoolean(4, true));
        String firstLabel = a.getString(0);
        String secondLabel = a.getString(2);
        String thirdLabel = a.getString(3);
        a.recycle();
        setLabel(firstLabel, secondLabel, thirdLabel);
    }

    @Override
    public void onWheelSelected(WheelView wheelView, int position) {
        int id = wheelView.getId();
        // A parent change resets the lower levels to 0, because their old positions may not exist
        // in the new lists.
        if (id == R.id.wheel_picker_linkage_first_wheel) {
            firstIndex = position;
            secondIndex = 0;
            thirdIndex = 0;
            // Second before third, since the third list is built from the new secondIndex.
            changeSecondData();
            changeThirdData();
            selectedCallback();
        } else if (id == R.id.wheel_picker_linkage_second_wheel) {
            secondIndex = position;
            thirdIndex = 0;
            changeThirdData();
            selectedCallback();
        } else if (id == R.id.wheel_picker_linkage_third_wheel) {
            thirdIndex = position;
            selectedCallback();
        }else if (id == R.id.wheel_picker_linkage_fourth_wheel) {
            fourthIndex = position;
            selectedCallback();
        }else if (id == R.id.wheel_picker_linkage_fifth_wheel) {
            fifthIndex = position;
            selectedCallback();
        }
    }

    @Override
    public void onWheelScrollStateChanged(WheelView wheelView, int state) {
        // state 0: the wheel is idle
        int id = wheelView.getId();
        // While one wheel scrolls, the others are disabled so indexes cannot change mid-selection.
        // They are enabled again once the scrolling wheel is idle.
        if (id == R.id.wheel_picker_linkage_first_wheel) {
            secondWheelView.setEnabled(state == 0);
            thirdWheelView.setEnabled(state == 0);
        } else if (id == R.id.wheel_picker_linkage_second_wheel) {
            firstWheelView.setEnabled(state == 0);
            thirdWheelView.setEnabled(state == 0);
        } else if (id == R.id.wheel_picker_linkage_third_wheel) {
            firstWheelView.setEnabled(state == 0);
            secondWheelView.setEnabled(state == 0);
        }
        else if (id == R.id.wheel_picker_linkage_fourth_wheel) {
            firstWheelView.setEnabled(state == 0);
            secondWheelView.setEnabled(state == 0);
        }
        else if (id == R.id.wheel_picker_linkage_fifth_wheel) {
            firstWheelView.setEnabled(state == 0);
            secondWheelView.setEnabled(state == 0);
        }
    }

    /**
     * 文本标签显示设置
     *
     * @param firstLabel 第一级文本标签
     * @param secondLabel 第二级文本标签
     * @param thirdLabel 第三级文本标签
     */
    public void setLabel(CharSequence firstLabel, CharSequence secondLabel, CharSequence thirdLabel) {
        firstLabelView.setText(firstLabel);
        secondLabelView.setText(secondLabel);
        thirdLabelView.setText(thirdLabel);
    }

    /**
     * 第一级是否显示
     *
     * @param visible 是否显示
     */
    public void setFirstVisible(boolean visible) {
        if (visible) {
            firstWheelView.setVisibility(VISIBLE);
            firstLabelView.setVisibility(VISIBLE);
        } else {
            firstWheelView.setVisibility(GONE);
            firstLabelView.setVisibility(GONE);
        }
    }

    /**
     * 第三级是否显示
     *
     * @param visible 是否显示
     */
    public void setThirdVisible(boolean visible) {
        if (visible) {
            thirdWheelView.setVisibility(VISIBLE);
            thirdLabelView.setVisibility(VISIBLE);
        } else {
            thirdWheelView.setVisibility(GONE);
            thirdLabelView.setVisibility(GONE);
        }
    }

    public final WheelView getFirstWheelView() {
        return firstWheelView;
    }

    public final WheelView getSecondWheelView() {
        return secondWheelView;
    }

    public final WheelView getThirdWheelView() {
        return thirdWheelView;
    }



    public WheelView getFourthWheelView() {
        return fourthWheelView;
    }

    public WheelView getFifthWheelView() {
        return fifthWheelView;
    }

    public final TextView getFirstLabelView() {
        return firstLabelView;
    }

    public final TextView getSecondLabelView() {
        return secondLabelView;
    }

    public final TextView getThirdLabelView() {
        return thirdLabelView;
    }

    public TextView getFourthLabelView() {
        return fourthLabelView;
    }

    public TextView getFifthLabelView() {
        return fifthLabelView;
    }

    public final ProgressBar getLoadingView() {
        return loadingView;
    }

    /**
     * 设置级联数据
     *
     * @param provider 级联数据
     */
    public void setData(FiveLinkageProvider provider) {
        // Visibility is set first. changeThirdData separately checks the provider's third-level
        // flag.
        setFirstVisible(provider.firstLevelVisible());
        setThirdVisible(provider.thirdLevelVisible());
        // Parent-first order matters, because each find takes the indexes resolved before it. A
        // null stored value keeps the existing index.
        if (firstValue != null) {
            firstIndex = provider.findFirstIndex(firstValue);
        }
        if (secondValue != null) {
            secondIndex = provider.findSecondIndex(firstIndex, secondValue);
        }
        if (thirdValue != null) {
            thirdIndex = provider.findThirdIndex(firstIndex, secondIndex, thirdValue);
        }

        if (fourthValue != null) {
            fourthIndex = provider.findFourThIndex(fourthValue);
        }

        if (fifthValue != null) {
            fifthIndex = provider.findFifthIndex(fifthValue);
        }

        // Assigned before rebuilding, since every change method reads it.
        dataProvider = provider;
        changeFirstData();
        changeSecondData();
        changeThirdData();
        changeFourthData();
        changeFifthData();
    }

    /**
     * 设置第一二三级选中项
     *
     * @param first  第一级选中项
     * @param second 第二级选中项
     * @param third  第三级选中项
     */
    public void setDefaultValue(Object first, Object second, Object third) {
        // Resolved now if a provider exists, otherwise stored for setData. This form leaves the
        // hour and minute indexes as they are but still rebuilds those wheels.
        if (dataProvider != null) {
            firstIndex = dataProvider.findFirstIndex(first);
            secondIndex = dataProvider.findSecondIndex(firstIndex, second);
            thirdIndex = dataProvider.findThirdIndex(firstIndex, secondIndex, third);
            changeFirstData();
            changeSecondData();
            changeThirdData();
            changeFourthData();
            changeFifthData();
        } else {
            firstValue = first;
            secondValue = second;
            thirdValue = third;
        }
    }
    /**
     * 设置各级选中项
     *
     * @param first  第一级选中项
     * @param second 第二级选中项
     * @param third  第三级选中项
     * @param fourth 第四级选中项
     * @param fifth  第五级选中项
     */
    public void setDefaultValue(Object first, Object second, Object third,Object fourth,Object fifth) {
        // Parent-first resolution, as in setData. All five values must be non-null for the lunar
        // provider.
        if (dataProvider != null) {
            firstIndex = dataProvider.findFirstIndex(first);
            secondIndex = dataProvider.findSecondIndex(firstIndex, second);
            thirdIndex = dataProvider.findThirdIndex(firstIndex, secondIndex, third);
            fourthIndex = dataProvider.findFourThIndex(fourth);
            fifthIndex = dataProvider.findFifthIndex(fifth);
            changeFirstData();
            changeSecondData();
            changeThirdData();
            changeFourthData();
            changeFifthData();
        } else {
            firstValue = first;
            secondValue = second;
            thirdValue = third;
            fourthValue = fourth;
            fifthValue = fifth;
        }
    }

    /**
     * 设置第一二三级的格式化器
     *
     * @param firstFormatter  第一级格式化器
     * @param secondFormatter 第二级格式化器
     * @param thirdFormatter  第三级格式化器
     */
    public void setFormatter(WheelFormatter firstFormatter, WheelFormatter secondFormatter, WheelFormatter thirdFormatter) {
        firstWheelView.setFormatter(firstFormatter);
        secondWheelView.setFormatter(secondFormatter);
        thirdWheelView.setFormatter(thirdFormatter);
    }

    /**
     * 设置级联选择监听
     *
     * @param listener 选中回调
     */
    public void setOnLinkageSelectedListener(LunarCalenderSelectedListener listener) {
        this.onLinkageSelectedListener = listener;
    }

    /**
     * 显示加载进度条
     */
    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
    }

    /**
     * 隐藏加载进度条
     */
    public void hideLoading() {
        loadingView.setVisibility(GONE);
    }

    private void changeFirstData() {
        firstWheelView.setData(dataProvider.provideFirstData());
        firstWheelView.setDefaultPosition(firstIndex);
    }

    private void changeSecondData() {
        secondWheelView.setData(dataProvider.linkageSecondData(firstIndex));
        secondWheelView.setDefaultPosition(secondIndex);
    }

    private void changeThirdData() {
        // With the third level hidden, its wheel keeps whatever data it already had.
        if (!dataProvider.thirdLevelVisible()) {
            return;
        }
        thirdWheelView.setData(dataProvider.linkageThirdData(firstIndex, secondIndex));
        thirdWheelView.setDefaultPosition(thirdIndex);
    }

    private void changeFourthData() {
        fourthWheelView.setData(dataProvider.linkageFourthData(firstIndex, secondIndex, thirdIndex, fourthIndex));
        fourthWheelView.setDefaultPosition(fourthIndex);
    }
    private void changeFifthData() {
        fifthWheelView.setData(dataProvider.linkageFifthData(firstIndex, secondIndex, thirdIndex, fourthIndex,fifthIndex));
        fifthWheelView.setDefaultPosition(fifthIndex);
    }

    private void selectedCallback() {
        // Without a listener nothing is posted.
        if (onLinkageSelectedListener == null) {
            return;
        }

        // Posted so the listener runs on a later message-loop pass and reads items only after the
        // current selection handling has finished. Each wheel change posts once.
        thirdWheelView.post(this::notifyLinkageSelected);
    }

    private void notifyLinkageSelected() {
        // Current items in level order, matching the listener's parameters.
        Object first = firstWheelView.getCurrentItem();
        Object second = secondWheelView.getCurrentItem();
        Object third = thirdWheelView.getCurrentItem();
        Object fourth = fourthWheelView.getCurrentItem();
        Object fifth = fifthWheelView.getCurrentItem();
        onLinkageSelectedListener.onLinkageSelected(first, second, third, fourth,fifth);
    }

}

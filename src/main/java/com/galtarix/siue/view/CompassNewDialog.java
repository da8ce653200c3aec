/*
 * Shows a bottom popup of compass styles split into two tabs, and returns the picked CompassModel
 * to a listener. One tab holds the models whose isFree() is 1 and the other holds all the rest.
 * onCreate sets the tab labels according to FuncSwitchUtils.isShowFunc(), partitions the
 * constructor's list once, wires the two tab views to swap the adapter's list, and starts on the
 * free tab. When that switch is on and the user is not VIP, tapping a non-free item opens the VIP
 * center instead of returning it.
 */
package com.galtarix.siue.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.account.user.session.UserManager;
import app.bazi.adapter.CompassProvider;
import app.bazi.util.view.ClickGuard;

import com.galtarix.siue.R;
import com.galtarix.siue.entity.CompassModel;
import com.galtarix.siue.loginAndVip.ui.VipCenterActivity;
import com.galtarix.siue.util.FuncSwitchUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import java.util.ArrayList;
import java.util.List;

public class CompassNewDialog extends BottomPopupView {

    private List<CompassModel> data;

    private CompassDialogListener listener;

    @BindView(R.id.list)
    public RecyclerView list;

    @BindView(R.id.tv_free)
    public QMUIAlphaTextView tv_free;
    @BindView(R.id.tv_vip)
    public QMUIAlphaTextView tv_vip;

    public CompassNewDialog addClickListener(CompassDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public CompassNewDialog(Context context, List<CompassModel> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_compass_new;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);

        // The tab labels depend on the feature switch, which also decides below whether paid items
        // are gated.
        if(FuncSwitchUtils.isShowFunc()){
            tv_free.setText("免费样式");
            tv_vip.setText("会员样式");
        }else {
            tv_free.setText("普通样式");
            tv_vip.setText("高级样式");
        }

        final CompassProvider mAdapter = new CompassProvider();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        list.setLayoutManager(linearLayoutManager);
        list.setAdapter(mAdapter);
        // register the item's clickable child view
        mAdapter.addChildClickViewIds(R.id.btn_img);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, final int position) {
                if(ClickGuard.isFastClick()){
                    return;
                }
                // non-VIP users picking a paid style are sent to the VIP center
                if(FuncSwitchUtils.isShowFunc()&&!UserManager.getInstance().isVip()){
                    CompassModel model = (CompassModel) mAdapter.getItem(position);
                    // Any value other than 1 counts as paid; the popup stays open and the listener
                    // is not called.
                    if(model.isFree()!=1){
                        VipCenterActivity.start(getContext());
                        return;
                    }
                }
                // With the switch off, or for a VIP user, every item reaches this point; without a
                // listener nothing happens and the popup stays open.
                if (listener != null) {
                    CompassModel res = (CompassModel) mAdapter.getItem(position);
                    listener.onItem(res);
                    dismiss();
                }
            }
        });
        // The lists are built once from data here, so changes to that list after onCreate are not
        // shown. For example, flags 1, 0, 2 put the first model in freeList and the other two in
        // vipList.
        final List<CompassModel> freeList = new ArrayList<>();
        final List<CompassModel> vipList = new ArrayList<>();
        for (CompassModel model : data){
            if(model.isFree()==1){
                freeList.add(model);
            }else {
                vipList.add(model);
            }
        }

        tv_free.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(ClickGuard.isFastClick()){
                    return;
                }
                tv_free.setSelected(true);
                tv_vip.setSelected(false);
                mAdapter.setList(freeList);
                // The empty layout is set after each swap so an empty tab shows it rather than a
                // blank row.
                mAdapter.setEmptyView(R.layout.widget_empty);
                // Scrolling back to the start only when the tab has items keeps the new tab from
                // opening at the old tab's offset.
                if(!freeList.isEmpty()){
                    linearLayoutManager.scrollToPosition(0);
                }
            }
        });
        // The free tab starts selected, so the check below always loads freeList first.
        tv_free.setSelected(true);
        tv_vip.setSelected(false);

        tv_vip.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(ClickGuard.isFastClick()){
                    return;
                }
                tv_free.setSelected(false);
                tv_vip.setSelected(true);
                mAdapter.setList(vipList);
                mAdapter.setEmptyView(R.layout.widget_empty);
                if(!vipList.isEmpty()){
                    linearLayoutManager.scrollToPosition(0);
                }
            }
        });


        if(tv_free.isSelected()){
            mAdapter.setList(freeList);
        }else {
            mAdapter.setList(vipList);
        }
        mAdapter.setEmptyView(R.layout.widget_empty);

    }

    public interface CompassDialogListener {

        void onItem(CompassModel res);

    }

}

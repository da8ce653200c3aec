/*
 * Shows a bottom popup of CompassModel items split into two tabs, a free list and a paid list, and
 * reports the chosen item to a listener. onCreate binds the views and sets the tab labels
 * according to whether VIP mode is on. It then splits the data into the two lists and wires each
 * tab to swap the adapter's contents. A tap on a paid item, made while VIP mode is on by a user
 * who is not VIP, opens the VIP center instead of reporting the item.
 */
package com.zentevik.bz.shot.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtarix.siue.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.zentevik.bz.shot.adapter.CompassNewAdapter;
import com.zentevik.bz.shot.entity.CompassModel;
import com.zentevik.bz.shot.loginAndVip.ui.VipCenterActivity;
import com.zentevik.bz.shot.user.UserManager;
import com.zentevik.bz.shot.util.VipUtils;
import com.zentevik.bz.shot.util.click.ClickFilter;

import java.util.ArrayList;
import java.util.List;

public class CompassNewDialog extends BottomPopupView {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.tv_free)
    QMUIAlphaTextView tv_free;
    @BindView(R.id.tv_vip)
    QMUIAlphaTextView tv_vip;

    private List<CompassModel> data;
    private CompassDialogListener listener;

    public CompassNewDialog(Context context, List<CompassModel> list) {
        super(context);
        this.data = list;
    }

    public CompassNewDialog addClickListener(CompassDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        // Only the tab labels depend on VIP mode here; the split between the two lists below is
        // the same in either mode.
        if (VipUtils.isVipEnabled()) {
            tv_free.setText("免费样式");
            tv_vip.setText("会员样式");
        } else {
            tv_free.setText("普通样式");
            tv_vip.setText("高级样式");
        }
        CompassNewAdapter mAdapter = new CompassNewAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        list.setLayoutManager(linearLayoutManager);
        list.setAdapter(mAdapter);
        mAdapter.d(R.id.btn_img);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Taps that ClickFilter reports as too fast are dropped, so a double tap cannot
                // report twice or open the VIP center twice.
                if (ClickFilter.isFastClick()) return;
                // Any isFree value other than exactly 1 counts as paid. With VIP mode off, every
                // item is reported whatever its isFree value. When the gate applies, the popup
                // stays open and the listener is not called.
                if (VipUtils.isVipEnabled() && !UserManager.getInstance().isVip() && mAdapter.C(position).isFree() != 1) {
                    VipCenterActivity.start(getContext());
                    return;
                }

                if (listener != null) {
                    listener.onItem(mAdapter.C(position));
                    dismiss();
                }
            }
        });

        // The data is split only once, so the caller's list must not be null. For isFree values 1,
        // 0 and 2, the first item goes to the free list and the other two go to the vip list.
        List<CompassModel> freeList = new ArrayList<>();
        List<CompassModel> vipList = new ArrayList<>();

        for (CompassModel compassModel : data) {
            if (compassModel.isFree() == 1) {
                freeList.add(compassModel);
            } else {
                vipList.add(compassModel);
            }
        }

        tv_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickFilter.isFastClick()) return;
                // The selected states mark the active tab, and the check at the end of onCreate
                // reads them.
                tv_free.setSelected(true);
                tv_vip.setSelected(false);
                mAdapter.f0(freeList);
                mAdapter.b0(R.layout.layout_empty_view);
                // The list is only scrolled back to the start when there is a first item to scroll
                // to.
                if (!freeList.isEmpty()) {
                    linearLayoutManager.scrollToPosition(0);
                }
            }
        });
        // The free tab is selected before the check below runs, so the popup always opens showing
        // the free list.
        tv_free.setSelected(true);
        tv_vip.setSelected(false);
        tv_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickFilter.isFastClick()) return;
                tv_free.setSelected(false);
                tv_vip.setSelected(true);
                mAdapter.f0(vipList);
                mAdapter.b0(R.layout.layout_empty_view);
                if (!vipList.isEmpty()) {
                    linearLayoutManager.scrollToPosition(0);
                }
            }
        });

        if (tv_free.isSelected()) {
            mAdapter.f0(freeList);
        } else {
            mAdapter.f0(vipList);
        }

        mAdapter.b0(R.layout.layout_empty_view);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_compass_new;
    }

    public interface CompassDialogListener {
        void onItem(CompassModel item);
    }
}

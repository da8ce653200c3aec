/*
 * Shows a bottom popup with a horizontal list built from the integer list given to the
 * constructor, and reports a tapped item to a listener. The caller builds the popup, may chain
 * addClickListener, and the popup calls onCreate. onCreate binds the views, sets up the adapter
 * and hands it the data. A tap passes the adapter's value for that position, plus the position, to
 * the listener and then closes the popup.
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
import com.zentevik.bz.shot.adapter.CompassAdapter;

import java.util.List;

public class CompassDialog extends BottomPopupView {
    @BindView(R.id.list)
    RecyclerView list;

    private List<Integer> data;
    private CompassDialogListener listener;

    public CompassDialog(Context context, List<Integer> list) {
        super(context);
        this.data = list;
    }

    /**
     * Returns this so the call can be chained after construction; without a listener, taps neither
     * report anything nor close the popup.
     */
    public CompassDialog addClickListener(CompassDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Must run before list is touched, because list is only filled in by the generated binding
        // class.
        ButterKnife.bind(this);
        CompassAdapter mAdapter = new CompassAdapter();
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(mAdapter);
        mAdapter.d(R.id.btn_img);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (listener != null) {
                    listener.onItem(mAdapter.C(position), position);
                    dismiss();
                }
            }
        });
        mAdapter.f0(data);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_compass;
    }

    public interface CompassDialogListener {
        void onItem(int pic, int position);
    }
}

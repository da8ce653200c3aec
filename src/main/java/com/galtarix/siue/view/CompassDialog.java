/*
 * Shows a bottom popup with a horizontal row of integer items and reports the tapped one to a
 * listener. The caller constructs it with the list and attaches a listener through
 * addClickListener. onCreate then binds the views, wires the adapter and loads the list. A tap on
 * an item's btn_img child hands the item's value and position back and closes the popup.
 */
package com.galtarix.siue.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.bazi.adapter.ImageResProvider;

import com.galtarix.siue.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class CompassDialog extends BottomPopupView {

    private List<Integer> data;

    private CompassDialogListener listener;

    @BindView(R.id.list)
    public RecyclerView list;

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public CompassDialog addClickListener(CompassDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public CompassDialog(Context context, List<Integer> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_compass;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        final ImageResProvider mAdapter = new ImageResProvider();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        list.setLayoutManager(linearLayoutManager);
        list.setAdapter(mAdapter);
        // register the item's clickable child view
        mAdapter.addChildClickViewIds(R.id.btn_img);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, final int position) {
                // Without a listener a tap does nothing and the popup stays open.
                if (listener != null) {
                    // The adapter item is cast and unboxed to an int before being passed on with
                    // its position.
                    int res = (int) mAdapter.getItem(position);
                    listener.onItem(res, position);
                    dismiss();
                }
            }
        });
        // Data is set last, after the layout manager, adapter and click handling are in place.
        mAdapter.setList(data);
    }

    public interface CompassDialogListener {
        void onItem(int res, int position);
    }

}

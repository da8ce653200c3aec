/*
 * Shows a bottom popup holding a horizontal list built from a list of integers. Tapping an item's
 * text view passes that integer and its position to the registered listener, then closes the
 * popup. The caller passes the data to the constructor and may set a listener with
 * addClickListener. onCreate binds the list view, wires the adapter and fills it last.
 */
package com.galtarix.siue.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import app.bazi.adapter.ImageIndexAdapter;

import com.galtarix.siue.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class DividerDialog extends BottomPopupView {

    public DividerDialog(@NonNull Context context, List<Integer> data) {
        super(context);
        this.data = data;
    }

    @BindView(R.id.list) public RecyclerView list;
    private List<Integer> data;

    public interface DividerDialogListener {
        void onItem(int color, int pos);
    }

    private DividerDialogListener listener;

    /**
     * Returns this so the call can be chained after construction; the listener is read at tap
     * time, so setting it after creation still takes effect.
     */
    public DividerDialog addClickListener(DividerDialogListener iface) {
        this.listener = iface;
        return this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        ImageIndexAdapter mAdapter = new ImageIndexAdapter();
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(mAdapter);
        // Only taps on the child view with id text reach the handler below; taps elsewhere on an
        // item are ignored.
        mAdapter.addChildClickViewIds(R.id.text);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Without a listener a tap does nothing and the popup stays open.
                if(listener != null) {
                    listener.onItem((Integer) mAdapter.getItem(position), position);
                    dismiss();
                }
            }
        });
        mAdapter.setList(data);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_settings_divider;
    }
}

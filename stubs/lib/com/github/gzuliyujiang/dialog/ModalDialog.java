// Stand-in for AndroidPicker (gzuliyujiang) dialog ModalDialog: a bottom dialog with a cancel /
// title / ok header over the body a subclass creates; ok calls onOk, cancel calls onCancel.
package com.github.gzuliyujiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ModalDialog extends Dialog implements DialogInterface.OnDismissListener {
    protected Activity activity;
    protected View contentView;
    protected TextView cancelView, titleView, okView;
    protected View bodyView;

    public ModalDialog(Activity activity) {
        this(activity, 0);
    }

    public ModalDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout header = new LinearLayout(activity);
        header.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (activity.getResources().getDisplayMetrics().density * 12);
        cancelView = headerText(header, "取消", pad, 0);
        titleView = headerText(header, "", pad, 1);
        titleView.setGravity(Gravity.CENTER);
        okView = headerText(header, "确定", pad, 0);
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bodyView = createBodyView();
        root.addView(bodyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        contentView = root;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cancelView.setOnClickListener(v -> {
            onCancel();
            dismiss();
        });
        okView.setOnClickListener(v -> {
            onOk();
            dismiss();
        });
        setOnDismissListener(this);
    }

    private TextView headerText(LinearLayout header, String text, int pad, float weight) {
        TextView t = new TextView(activity);
        t.setText(text);
        t.setTextSize(16);
        t.setPadding(pad, pad, pad, pad);
        header.addView(t, new LinearLayout.LayoutParams(weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return t;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWidth(activity.getResources().getDisplayMetrics().widthPixels);
        setGravity(Gravity.BOTTOM);
        onInit(savedInstanceState);
        initData();
    }

    public void onInit(Bundle savedInstanceState) {
    }

    public void initData() {
    }

    protected abstract View createBodyView();

    protected abstract void onCancel();

    protected abstract void onOk();

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    public void setBackgroundColor(int color) {
        contentView.setBackgroundColor(color);
    }

    private void setLayout(int width, int height, int gravity) {
        Window w = getWindow();
        if (w == null) return;
        WindowManager.LayoutParams lp = w.getAttributes();
        if (width != 0) lp.width = width;
        if (height != 0) lp.height = height;
        if (gravity != 0) lp.gravity = gravity;
        w.setAttributes(lp);
    }

    public void setWidth(int width) { setLayout(width, 0, 0); }
    public void setHeight(int height) { setLayout(0, height, 0); }
    public void setGravity(int gravity) { setLayout(0, 0, gravity); }

    public final TextView getCancelView() { return cancelView; }
    public final TextView getTitleView() { return titleView; }
    public final TextView getOkView() { return okView; }
    public final View getBodyView() { return bodyView; }
}

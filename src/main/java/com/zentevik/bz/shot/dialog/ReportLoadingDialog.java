/*
 * Non-cancelable loading dialog that shows a tip text and an image loaded with Glide from the
 * app's assets. The image is loaded each time the dialog is shown. An underlined-style close link
 * that only dismisses the dialog appears when showClose equals 1, which is what the
 * single-argument constructor passes.
 */
package com.zentevik.bz.shot.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtarix.siue.R;
import com.bumptech.glide.Glide;

public class ReportLoadingDialog extends Dialog {
    private ImageView mImageView;
    private TextView tvLoadingTips;
    private TextView tvClose;

    public ReportLoadingDialog(Context context) {
        // Uses a default tip text and turns the close link on.
        this(context, "报告正在生成中……", 1);
    }

    public ReportLoadingDialog(Context context, String tips, int showClose) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_report_loading);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.mImageView = (ImageView) findViewById(R.id.iv_loading);
        this.tvLoadingTips = (TextView) findViewById(R.id.tvLoadingTips);
        this.tvClose = (TextView) findViewById(R.id.tvClose);
        this.tvLoadingTips.setText(tips);
        // Any value other than 1 hides the close link and attaches no listener to it.
        if (showClose == 1) {
            this.tvClose.setVisibility(View.VISIBLE);
            this.tvClose.setPaintFlags(8);
            this.tvClose.setOnClickListener(v->onCloseClick(v));
            return;
        }
        this.tvClose.setVisibility(View.GONE);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // The image load runs after super.show on every call to show, not once at construction.
        Glide.with(getContext()).load("file:///android_asset/gif_loaging_report.gif").into(this.mImageView);
    }
}

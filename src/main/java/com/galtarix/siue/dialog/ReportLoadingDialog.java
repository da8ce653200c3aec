/*
 * Shows a non-cancellable loading dialog with a tip text, an animated GIF and an optional
 * underlined close link. The layout and views are set up in the constructor, and the GIF is loaded
 * each time show runs.
 */
package com.galtarix.siue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.galtarix.siue.R;

public class ReportLoadingDialog extends Dialog {

    private ImageView mImageView;
    private TextView tvLoadingTips;
    private TextView tvClose;

    public ReportLoadingDialog(Context context) {
        this(context, "解析正在生成中……", 1);
    }

    /**
     * tipsType 1, which the one-argument constructor passes, shows the close link wired to
     * dismiss. Any other value hides the link, and since the dialog is not cancellable, the user
     * then has no way to close it.
     */
    public ReportLoadingDialog(Context context, String tips, int tipsType) {
        super(context, R.style.GlobalDialog);
        setContentView(R.layout.dialog_report_loading);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        mImageView = findViewById(R.id.image_view);
        tvLoadingTips = findViewById(R.id.tvLoadingTips);
        tvClose = findViewById(R.id.tvClose);

        tvLoadingTips.setText(tips);
        if (tipsType == 1) {
            tvClose.setVisibility(View.VISIBLE);
            tvClose.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvClose.setOnClickListener(this::onCloseClick);
        } else {
            tvClose.setVisibility(View.GONE);
        }
    }



    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        Glide.with(getContext())
                .load("file:///android_asset/gif_loaging_report.gif").into(mImageView);
    }
}

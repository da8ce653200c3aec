/*
 * Shows a non-cancelable consent dialog whose message links to two policy pages, and stores
 * acceptance in the "LuckyPrivacy" preferences. showPrivacy shows it unless acceptance of version
 * "2.0.3" is on record. show() lets the base class run onCreate, which finds the views and wires
 * the buttons, before the message is built. Each button calls the listener and then dismisses;
 * only agreeing writes preferences.
 */
package com.galtarix.siue.view;

import common.core.res.ResUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.galtarix.siue.activity.PrivacyActivity;
import com.moor.imkf.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class PrivacyDialog extends Dialog {
    private final OnClickBottomListener onClickBottomListener;
    private TextView messageTv;
    private TextView negtiveBn;
    private QMUIAlphaImageButton positiveBn;

    public PrivacyDialog(Context context, OnClickBottomListener onClickBottomListener) {
        super(context, R.style.CustomDialog);
        this.onClickBottomListener = onClickBottomListener;
    }

    private void initEvent() {
        this.positiveBn.setOnClickListener(view -> onAgree(view));
        this.negtiveBn.setOnClickListener(view -> onNegativeClick(view));
    }

    private void initView() {
        this.negtiveBn = (TextView) findViewById(R.id.negtive);
        this.positiveBn = (QMUIAlphaImageButton) findViewById(R.id.positive);
        this.messageTv = (TextView) findViewById(R.id.message);
    }

    private void onAgree(View view) {
        // Writes the exact pair that showPrivacy tests for, so later calls skip the dialog; mode 0
        // is Context.MODE_PRIVATE.
        getContext().getSharedPreferences("LuckyPrivacy", 0).edit().putBoolean("first", false).putString("version", "2.0.3").apply();
        this.onClickBottomListener.onPositiveClick(this);
        dismiss();
    }

    private void onNegativeClick(View view) {
        // Nothing is stored here, so showPrivacy will show the dialog again on its next call.
        this.onClickBottomListener.onNegtiveClick();
        dismiss();
    }

    private void refreshView() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("(1)《隐私政策》中我们如何收集和使用您的个人信息。\n" +
                "(2)《隐私政策》中我们如何共享、转让、公开披露您的个人信息。\n" +
                "用户协议和隐私政策说明：\n" +
                "阅读完整的《用户协议》和《隐私政策》了解详情信息内容。");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(PrivacyDialog.this.getContext(), 1);
            }

        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(PrivacyDialog.this.getContext(), 0);
            }

        };
        // The offsets are character ranges in the text appended above, and flag 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; any edit to that text means recomputing these ranges.
        ssb.setSpan(clickableSpan1, 78, 82, 33);
        ssb.setSpan(clickableSpan2, 85, 89, 33);

        messageTv.setText(ssb);

        ForegroundColorSpan blueSpan = new ForegroundColorSpan(ResUtils.getColor(getContext(), R.color.colorPrimary));
        // The colour spans cover the same two ranges as the click spans, so the linked words show
        // in colorPrimary.
        ssb.setSpan(new ForegroundColorSpan(ResUtils.getColor(getContext(), R.color.colorPrimary)), 78, 82, 33);
        ssb.setSpan(blueSpan, 85, 89, 33);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans; the
        // later setText applies the colour spans added after the first one.
        this.messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        this.messageTv.setText(ssb);
    }

    public static boolean showPrivacy(Context context, OnClickBottomListener onClickBottomListener) {
        SharedPreferences sp = context.getSharedPreferences("LuckyPrivacy", 0);
        String version = sp.getString("version", "1.0");
        boolean first = sp.getBoolean("first", true);
        // Example: a fresh install reads "1.0" and true, so the dialog shows and true is returned;
        // after onAgree both checks pass and false is returned.
        boolean result = (version.equals("2.0.3") && !first) ? false : true;
        if (result) {
            new PrivacyDialog(context, onClickBottomListener).show();
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // Back press and outside taps are disabled, so the dialog closes only through the two
        // buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initEvent();
    }

    @Override
    public void show() {
        // The base show() runs onCreate on first display, so the views found there exist before
        // refreshView uses them.
        super.show();
        refreshView();
    }

    public interface OnClickBottomListener {
        void onNegtiveClick();

        void onPositiveClick(PrivacyDialog privacyDialog);
    }
}

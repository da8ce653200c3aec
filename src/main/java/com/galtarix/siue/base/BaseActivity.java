package com.galtarix.siue.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galtarix.siue.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Every screen: sets getLayoutId() as the content, finds the layout's topBar (null when the layout
 * has none), then calls init(). Holds the loading dialog and the short tips that screens show.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Context mContext;
    public Activity mActivity;
    public QMUITopBarLayout topBar;
    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;

    public abstract int getLayoutId();

    public abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        beforeSetContent();
        setContentView(getLayoutId());
        topBar = findViewById(R.id.topBar);
        if (isStatusBarLight()) QMUIStatusBarHelper.setStatusBarLightMode(this);
        init();
    }

    /** Runs before the content view is set. */
    public void beforeSetContent() {
    }

    public boolean isStatusBarLight() {
        return true;
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /** Back pressed; the default closes the screen. */
    public void doOnBackPressed() {
        super.onBackPressed();
    }

    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        hideLoading();
        dismissTipDialog();
        super.onDestroy();
    }

    /** One loading dialog at a time: a second call only changes nothing until hideLoading. */
    public void showLoading(String msg, boolean cancelable) {
        if (loadingDialog != null && loadingDialog.isShowing()) return;
        loadingDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg).create(cancelable);
        loadingDialog.show();
    }

    public void showLoading(String msg) { showLoading(msg, true); }
    public void showLoadingDialog(String msg) { showLoading(msg, true); }
    public void showLoadingMessage(String msg) { showLoading(msg, true); }
    public void showNonCancelableLoading(String msg) { showLoading(msg, false); }
    public void showDefaultLoadingDialog() { showLoading("加载中", true); }

    public void hideLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
        loadingDialog = null;
    }

    public void dismissLoading() { hideLoading(); }
    public void dismissLoadingDialog() { hideLoading(); }
    public void hideLoadingDialog() { hideLoading(); }

    /** A tip that closes itself after 1.5 s; the view only times it. */
    public void showTip(View view, String msg, int iconType) {
        if (tipDialog != null) tipDialog.dismiss();
        tipDialog = new QMUITipDialog.Builder(this).setIconType(iconType).setTipWord(msg).create();
        tipDialog.show();
        QMUITipDialog shown = tipDialog;
        (view != null ? view : getWindow().getDecorView()).postDelayed(shown::dismiss, 1500);
    }

    public void showTip(View view, String msg) { showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_INFO); }
    public void showErrorTip(View view, String msg) { showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_FAIL); }
    public void showNoticeTip(View view, String msg) { showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_INFO); }
    public void showWarningTip(View view, String msg) { showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_INFO); }
    public void showNormalTip(View view, String msg) { showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_NOTHING); }
    public void showSuccessTip(View view, String msg) { showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_SUCCESS); }

    /** Closes the loading dialog too, since screens pair it with showLoadingDialog. */
    public void dismissTipDialog() {
        hideLoading();
        if (tipDialog != null) tipDialog.dismiss();
        tipDialog = null;
    }
}

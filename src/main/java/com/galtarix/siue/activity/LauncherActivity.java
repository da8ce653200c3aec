/*
 * Launch screen that routes straight to MainActivity. A relaunch that only brings an existing task
 * to the front finishes immediately. Otherwise it loads the user, resets AdActivity's static ad
 * timers, fetches the QQ number once AppConfig is loaded, runs the full analytics init and opens
 * MainActivity.
 */
package com.galtarix.siue.activity;

import com.galtarix.siue.R;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.account.user.session.AppConfig;
import app.account.user.session.UserManager;

import com.galtarix.siue.ad.AdActivity;
import com.galtarix.siue.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class LauncherActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    @SuppressLint("NonConstantResourceId")
    public FrameLayout mSplashContainer;

    @Override
    public void finish() {
        super.finish();
        // Zero animations make the launcher vanish without a transition whenever it finishes.
        overridePendingTransition(0, 0);
    }

    public final void initAnalytics() {
        // Full analytics init; App.onCreate made only the preInit call with the same app id and
        // channel.
        UMConfigure.init(this, AppConfig.appId, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        // With this flag the app's task already exists, so finishing returns the user to it
        // instead of opening a second MainActivity.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }


        UserManager.getInstance().loadUser(false);
        AdActivity.adShowTime = 0;
        AdActivity.adDelayMillis = 0;

        // The QQ number is fetched only when the config is already loaded; otherwise this step is
        // skipped.
        if (AppConfig.loaded) {
            AppConfig.fetchQqNumber();
        }

        navigateToMain(); //重置广告时间就跳转主页
    }


    public final void navigateToMain() {
        initAnalytics(); //初始化友盟统计
        // The launcher finishes right after starting MainActivity, so Back from the main screen
        // does not return here.
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }


    @Override
    public void onDestroy() {
        // Clears any views placed in the splash container before the activity is destroyed.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}

/*
 * Entry activity that hands off straight to MainActivity. If its intent carries a particular flag
 * it just finishes. Otherwise it clears the first-launch flag, zeroes BaseActivity's static launch
 * and resume times, and runs the deferred privacy setup when it is pending. It then initialises
 * Umeng analytics, starts MainActivity and finishes itself with no transition animation.
 */
package com.zentevik.bz.shot.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galtarix.siue.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zentevik.bz.shot.base.BaseActivity;
import com.zentevik.bz.shot.core.CoreActivity;
import com.zentevik.bz.shot.user.AppConfig;
import com.zentevik.bz.shot.user.UserManager;

public class LauncherActivity extends CoreActivity {

    @BindView(R.id.splash_container)
    @SuppressLint({"NonConstantResourceId"})
    FrameLayout mSplashContainer;

    @Override
    protected void init() {
        // Launched again on top of an existing task: just close
        if ((getIntent().getFlags() & 4194304) != 0) {
            finish();
            return;
        }
        UserManager.getInstance().setFirstLaunch(false);
        BaseActivity.launchTime = 0;
        BaseActivity.resumeTime = 0;
        // The privacy setup runs before startMainActivity, so it is done before analytics are
        // initialised.
        if (AppConfig.needsPrivacyInit) {
            AppConfig.initAfterPrivacy();
        }
        startMainActivity();
    }

    private void startMainActivity() {
        initUmeng();
        startActivity(new Intent(this.mContext, MainActivity.class));
        finish();
    }

    private void initUmeng() {
        // Uses the channel string resource as the Umeng channel, with AppConfig.umengAppKey as the
        // app key.
        UMConfigure.init(this, AppConfig.umengAppKey, getString(R.string.channel), 1, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations removes the transition when this activity closes,
        // including the hand-off to MainActivity.
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void onDestroy() {
        FrameLayout frameLayout = this.mSplashContainer;
        // Guarded because the field is only set by the view binding.
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
        super.onDestroy();
    }
}

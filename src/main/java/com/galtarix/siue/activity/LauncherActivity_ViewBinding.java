/*
 * Assigns the splash container FrameLayout, found by id, to LauncherActivity's field and fails
 * with the field's name if it is absent.
 */
package com.galtarix.siue.activity;

import com.galtarix.siue.R;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LauncherActivity_ViewBinding implements Unbinder {

    public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
        target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container ,"field 'mSplashContainer'", FrameLayout.class);

    }

    @Override
    public void unbind() {


    }
}

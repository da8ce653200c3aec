// Stand-in for NetEase quicklogin (one-tap sign-in is not rebuilt: no number can be had here, so the
// code falls back to its other login): QuickLogin, which reports that no number could be had.
package com.netease.nis.quicklogin;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public final class QuickLogin {
    public static final String NO_NUMBER = "获取本机号码失败";
    private static final QuickLogin INSTANCE = new QuickLogin();

    public static QuickLogin getInstance() {
        return INSTANCE;
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        listener.onGetMobileNumberError("", NO_NUMBER);
    }

    public void onePass(QuickLoginTokenListener listener) {
        listener.onGetTokenError("", NO_NUMBER);
    }
}

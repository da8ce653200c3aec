// Stand-in for NetEase quicklogin (one-tap sign-in is not rebuilt: no number can be had here, so the
// code falls back to its other login): QuickLoginPreMobileListener.
package com.netease.nis.quicklogin.listener;

public interface QuickLoginPreMobileListener {
    void onGetMobileNumberSuccess(String YDToken, String mobileNumber);

    void onGetMobileNumberError(String YDToken, String msg);
}

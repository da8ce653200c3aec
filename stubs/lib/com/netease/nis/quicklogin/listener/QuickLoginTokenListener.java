// Stand-in for NetEase quicklogin (one-tap sign-in is not rebuilt: no number can be had here, so the
// code falls back to its other login): QuickLoginTokenListener.
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {
    void onGetTokenSuccess(String YDToken, String accessCode);

    void onGetTokenError(String YDToken, String msg);

    default void onCancelGetToken() {
    }
}

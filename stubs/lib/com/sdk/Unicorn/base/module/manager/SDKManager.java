// Stand-in for the China Unicom one-tap SDK inside NetEase quicklogin (not served, not rebuilt):
// SDKManager. The stand-in opens no operator connection, so there is none to release.
package com.sdk.Unicorn.base.module.manager;

import android.content.Context;

public final class SDKManager {
    public static void releaseConnect(Context context) {
    }
}

// Stand-in for the WeChat Open SDK (not served; WeChat sign-in and payment are not rebuilt):
// WXAPIFactory hands out an IWXAPI that finds no WeChat app on this device.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI();
    }
}

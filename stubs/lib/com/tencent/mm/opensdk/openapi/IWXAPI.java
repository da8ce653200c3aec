// Stand-in for the WeChat Open SDK (not served; WeChat sign-in and payment are not rebuilt):
// IWXAPI. No WeChat app is installed here, so no request reaches WeChat and nothing is paid.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class IWXAPI {
    public boolean isWXAppInstalled() {
        return false;
    }

    public boolean registerApp(String appId) {
        return true;
    }

    /** false: the request was not handed to WeChat. */
    public boolean sendReq(PayReq req) {
        return false;
    }
}

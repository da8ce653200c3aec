// Stand-in for Huawei HMS account sign-in (not served, not rebuilt): AccountAuthManager. There is no
// HMS Core here, so the service it gives has no sign-in page.
package com.huawei.hms.support.account;

import android.app.Activity;

import com.huawei.hms.support.account.service.AccountAuthService;

public final class AccountAuthManager {
    /**
     * The params are ignored here.
     */
    public static AccountAuthService getService(Activity activity, Object params) {
        return new AccountAuthService();
    }
}

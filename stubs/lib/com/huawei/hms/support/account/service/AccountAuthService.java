// Stand-in for Huawei HMS account sign-in (not served, not rebuilt): AccountAuthService, whose
// sign-in page is missing (null) because HMS Core is not on this device.
package com.huawei.hms.support.account.service;

import android.content.Intent;

public class AccountAuthService {
    /**
     * Null here, unlike HMS, which returns a sign-in intent.
     */
    public Intent getSignInIntent() {
        return null;
    }
}

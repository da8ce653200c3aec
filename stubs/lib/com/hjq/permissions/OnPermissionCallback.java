// Stand-in for XXPermissions (hjq) OnPermissionCallback: what was granted, and what was denied.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);

    /** doNotAskAgain: the platform will not ask again, only the settings page can grant. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}

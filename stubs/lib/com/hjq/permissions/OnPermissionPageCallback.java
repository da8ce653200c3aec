// Stand-in for XXPermissions (hjq) OnPermissionPageCallback: the outcome of the settings page.
package com.hjq.permissions;

public interface OnPermissionPageCallback {
    void onGranted();

    default void onDenied() {
    }
}

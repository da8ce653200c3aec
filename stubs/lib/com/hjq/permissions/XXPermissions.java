// Stand-in for XXPermissions (hjq) XXPermissions: asks the platform for permissions (through PermissionFragment)
// and calls back with what was granted; the special ones are checked through their own APIs.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private OnPermissionInterceptor interceptor;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String[] permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public XXPermissions interceptor(OnPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        Activity activity = findActivity(context);
        OnPermissionInterceptor i = interceptor != null ? interceptor : new OnPermissionInterceptor() {};
        List<String> all = new ArrayList<>(permissions);
        // Nothing is checked against the manifest here, unlike the library, which in debug builds
        // throws when a requested permission is not declared there.
        if (getDenied(activity, all).isEmpty()) {
            i.grantedPermissionRequest(activity, all, all, true, callback);
            i.finishPermissionRequest(activity, all, true, callback);
        } else {
            i.launchPermissionRequest(activity, all, callback);
        }
    }

    static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        if (!(context instanceof Activity)) throw new IllegalArgumentException("A permission request needs an Activity");
        return (Activity) context;
    }

    public static boolean isSpecial(String permission) {
        return Permission.MANAGE_EXTERNAL_STORAGE.equals(permission) || Permission.REQUEST_INSTALL_PACKAGES.equals(permission)
                || Permission.SYSTEM_ALERT_WINDOW.equals(permission) || Permission.WRITE_SETTINGS.equals(permission);
    }

    public static boolean isGranted(Context context, String... permissions) {
        return getDenied(context, Arrays.asList(permissions)).isEmpty();
    }

    public static List<String> getDenied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) if (!granted(context, p)) denied.add(p);
        return denied;
    }

    static boolean granted(Context context, String p) {
        switch (p) {
            case Permission.MANAGE_EXTERNAL_STORAGE:
                // This stub counts the permission as granted below API 30; the library checks the
                // read and write external storage permissions there instead.
                return Build.VERSION.SDK_INT < 30 || Environment.isExternalStorageManager();
            case Permission.REQUEST_INSTALL_PACKAGES:
                // This call has no API level check here; the library counts install, overlay and
                // write-settings permissions as granted on versions older than their APIs.
                return context.getPackageManager().canRequestPackageInstalls();
            case Permission.SYSTEM_ALERT_WINDOW:
                return Settings.canDrawOverlays(context);
            case Permission.WRITE_SETTINGS:
                return Settings.System.canWrite(context);
            default:
                return context.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /** Opens the settings page of the first denied permission; the callback tells the outcome on return. */
    public static void startPermissionActivity(Activity activity, List<String> permissions, OnPermissionPageCallback callback) {
        PermissionFragment.launchPage(activity, permissions, callback);
    }
}

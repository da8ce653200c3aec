// Stand-in for XXPermissions (hjq) PermissionFragment: a headless fragment that asks the platform
// (or opens the settings page for a special permission) and hands the result to the interceptor.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {
    private static final int REQUEST = 1025, PAGE = 1026;
    private List<String> permissions = new ArrayList<>();
    private OnPermissionInterceptor interceptor;
    private OnPermissionCallback callback;
    private OnPermissionPageCallback pageCallback;
    private boolean started, specialAsked;

    public static void launch(Activity activity, List<String> permissions, OnPermissionInterceptor interceptor, OnPermissionCallback callback) {
        PermissionFragment f = new PermissionFragment();
        f.permissions = new ArrayList<>(permissions);
        f.interceptor = interceptor;
        f.callback = callback;
        activity.getFragmentManager().beginTransaction().add(f, f.toString()).commitAllowingStateLoss();
    }

    static void launchPage(Activity activity, List<String> permissions, OnPermissionPageCallback callback) {
        PermissionFragment f = new PermissionFragment();
        f.permissions = new ArrayList<>(permissions);
        f.pageCallback = callback;
        activity.getFragmentManager().beginTransaction().add(f, f.toString()).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (started) return;
        started = true;
        List<String> denied = XXPermissions.getDenied(getActivity(), permissions);
        if (pageCallback != null) {
            startActivityForResult(settingsIntent(denied.isEmpty() ? null : denied.get(0)), PAGE);
            return;
        }
        List<String> normal = new ArrayList<>();
        for (String p : denied) {
            if (!XXPermissions.isSpecial(p)) normal.add(p);
            else if (!specialAsked) {
                specialAsked = true;
                startActivityForResult(settingsIntent(p), REQUEST);
                return;
            }
        }
        if (normal.isEmpty()) deliver();
        else requestPermissions(normal.toArray(new String[0]), REQUEST);
    }

    private Intent settingsIntent(String permission) {
        Uri uri = Uri.parse("package:" + getActivity().getPackageName());
        String action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) action = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION;
        else if (Permission.REQUEST_INSTALL_PACKAGES.equals(permission)) action = Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES;
        else if (Permission.SYSTEM_ALERT_WINDOW.equals(permission)) action = Settings.ACTION_MANAGE_OVERLAY_PERMISSION;
        else if (Permission.WRITE_SETTINGS.equals(permission)) action = Settings.ACTION_MANAGE_WRITE_SETTINGS;
        return new Intent(action, uri);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        deliver();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PAGE) {
            boolean all = XXPermissions.getDenied(getActivity(), permissions).isEmpty();
            remove();
            if (all) pageCallback.onGranted();
            else pageCallback.onDenied();
        } else {
            started = false;
            onResume(); // specialAsked: the special page is not opened again
        }
    }

    /** Sorts the permissions into granted and denied and tells the interceptor. */
    private void deliver() {
        Activity activity = getActivity();
        List<String> denied = XXPermissions.getDenied(activity, permissions);
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        boolean never = false;
        for (String p : denied) never |= !XXPermissions.isSpecial(p) && !activity.shouldShowRequestPermissionRationale(p);
        remove();
        if (!granted.isEmpty()) interceptor.grantedPermissionRequest(activity, permissions, granted, denied.isEmpty(), callback);
        if (!denied.isEmpty()) interceptor.deniedPermissionRequest(activity, permissions, denied, never, callback);
        interceptor.finishPermissionRequest(activity, permissions, false, callback);
    }

    private void remove() {
        if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}

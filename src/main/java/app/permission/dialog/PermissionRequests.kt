package app.permission.dialog

import android.app.Activity
import androidx.fragment.app.Fragment
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * 权限请求工具类
 * 用于封装权限申请逻辑，统一处理权限回调
 */
object PermissionRequests {

    /**
     * 权限申请结果回调接口
     */
    interface PermissionCallback {
        /** 用户已授予所有权限 */
        fun havePermission()

        /** 用户拒绝权限或未授予权限 */
        fun noPermission()
    }

    /**
     * 内部类：统一处理权限申请结果
     *
     * @param callback 外部传入的结果回调
     */
    private class PermissionResultCallback(
        private val callback: PermissionCallback?
    ) : OnPermissionCallback {

        /**
         * 权限授权完成后回调
         * @param permissions 用户选择授予的权限
         * @param allGranted 是否全部权限已授予
         */
        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
            // Only a full grant is reported here; a partial grant also reaches onDenied, which
            // reports noPermission once, whatever the order of the two calls.
            if (allGranted) {
                reportPermissionResult(
                    callback = callback,
                    permissions = permissions,
                    allGranted = allGranted
                )
            }
        }

        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
            // 任一权限被拒绝（全部或部分）→ 调用 noPermission
            callback?.noPermission()
        }
    }

    /**
     * 统一的权限申请结果回调
     *
     * @param callback 权限申请结果回调
     * @param permissions 授权的权限列表
     * @param allGranted 是否全部授予
     */
    private fun reportPermissionResult(
        callback: PermissionCallback?,
        permissions: List<String>,
        allGranted: Boolean
    ) {
        // The outcome rests only on allGranted and the permissions list is ignored. If callback is
        // null, the result is dropped without any notice.
        if (allGranted) {
            // 全部授予 → 调用 havePermission
            callback?.havePermission()
        } else {
            // 任一权限未授予 → 调用 noPermission
            callback?.noPermission()
        }
    }

    /**
     * 权限申请核心方法
     *
     * @param request 已绑定 Activity 或 Fragment 的权限请求
     * @param permissionObjective 权限用途说明（用于提示文案）
     * @param callback 权限结果回调
     * @param permissions 需要申请的权限数组
     */
    private fun doPermissionRequest(
        request: XXPermissions,
        permissionObjective: String,
        callback: PermissionCallback?,
        vararg permissions: String
    ) {

        // The same permission array goes both to the request and, as a mutable list, to the
        // interceptor, which uses it with permissionObjective for its prompt text. The result
        // callback wraps the nullable caller callback.
        request
            .permission(permissions)
            .interceptor(
                PermissionDescriptionInterceptor(
                    PermissionTextHelper.getPermissionString(permissions.toMutableList()),
                    permissionObjective
                )
            )
            .request(
                PermissionResultCallback(
                    callback = callback
                )
            )
    }

    /**
     * 公共权限申请接口（Fragment 调用）
     */
    fun doPermission(
        fragment: Fragment,
        permissionObjective: String,
        callback: PermissionCallback?,
        vararg permissions: String
    ) {
        // The spread operator is required to forward the vararg array as separate arguments rather
        // than as a single element.
        doPermissionRequest(XXPermissions.with(fragment), permissionObjective, callback, *permissions)
    }

    /**
     * 公共权限申请接口（Activity 调用）
     */
    fun doPermission(
        activity: Activity,
        permissionObjective: String,
        callback: PermissionCallback?,
        vararg permissions: String
    ) {
        // This mirrors the Fragment overload. Only the XXPermissions.with target differs.
        doPermissionRequest(XXPermissions.with(activity), permissionObjective, callback, *permissions)
    }
}

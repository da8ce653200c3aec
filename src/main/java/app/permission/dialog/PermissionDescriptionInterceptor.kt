/*
 * Shows a permission explanation while runtime permissions are requested through the XXPermissions
 * library, acting as its request interceptor. When a request starts, the interceptor sorts the
 * permissions into special and normal ones. It then either launches the normal request and shows a
 * top popup describing the denied permissions, or first shows a tips dialog before launching the
 * special ones. Permanent denials lead to a rationale dialog that sends the user to the settings
 * page and repeats until everything is granted or the user cancels. The mutable title is shared by
 * the popup and every dialog, and is rewritten from the currently denied permissions before each
 * is shown.
 */
package app.permission.dialog

import android.Manifest
import android.app.Activity
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import com.doris.media.picker.R
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionInterceptor
import com.hjq.permissions.OnPermissionPageCallback
import com.hjq.permissions.PermissionFragment
import com.hjq.permissions.XXPermissions

class PermissionDescriptionInterceptor(mTitle: String, mContent: String) :
    OnPermissionInterceptor {
    /**
     * Created lazily on the first showPopup and reused afterwards; dismissPopup checks
     * isInitialized so it does nothing before any popup exists.
     */
    private lateinit var popupWindow: PopupWindow
    private var title: String = mTitle
    private val content = mContent
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set to true when a request is launched and back to false in finishPermissionRequest;
     * launchPermissionRequest passes it as the isNotify flag.
     */
    var isRequesting: Boolean = false

    /**
     * Only the title and content texts are refreshed on each call, so a second request reuses the
     * inflated view with new text.
     */
    private fun showPopup(activity: Activity, container: ViewGroup) {
        if (!this::popupWindow.isInitialized) {
            popupWindow = PopupWindow(activity).apply {
                val inflater = LayoutInflater.from(activity)
                contentView = inflater.inflate(
                    R.layout.media_picker_popup_permission_description,
                    container,
                    false
                )
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                animationStyle = android.R.style.Animation_Dialog
                isTouchable = true
                isOutsideTouchable = true
                // A transparent background drawable lets the outside-touch setting dismiss the
                // popup.
                setBackgroundDrawable(ColorDrawable(0))
            }
        }

        popupWindow.contentView.findViewById<TextView>(R.id.mediaPicker_permission_title)!!.text =
            title
        popupWindow.contentView.findViewById<TextView>(R.id.mediaPicker_permission_content)!!.text =
            content
        popupWindow.showAtLocation(container, Gravity.TOP, 0, 0)
    }

    /**
     * Starts the library's request fragment right away, then shows the description popup 300 ms
     * later, unless isNotify is false or the activity is finishing or destroyed by then.
     */
    fun requestPermissions(
        activity: Activity,
        permissions: ArrayList<String>,
        callback: OnPermissionCallback?,
        isNotify: Boolean = true
    ) {
        PermissionFragment.launch(
            activity,
            permissions,
            this@PermissionDescriptionInterceptor,
            callback
        )

        // The delay runs on the main looper, so showPopup always touches views on the UI thread.
        handler.postDelayed({
            if (!isNotify) {
                return@postDelayed
            }
            // 如果当前的 activity 正在销毁就忽略掉
            if (activity.isFinishing || activity.isDestroyed) {
                return@postDelayed
            } else {
                showPopup(activity, activity.window.decorView as ViewGroup)
            }
        }, 300)
    }

    override fun launchPermissionRequest(
        activity: Activity,
        allPermissions: MutableList<String>,
        callback: OnPermissionCallback?
    ) {
        isRequesting = true
        // 获取没有授予的权限
        val deniedPermissions = XXPermissions.getDenied(activity, allPermissions)
        val configuration = activity.resources.configuration
        val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        title =
            PermissionTextHelper.getPermissionString(deniedPermissions.toMutableList())

        // 正常授权
        val normalPermissions = ArrayList<String>()
        // 特殊权限
        val specialPermissions = ArrayList<String>()

        var isSpecial = false
        for (permission in allPermissions) {
            // MANAGE_EXTERNAL_STORAGE below Android R is treated as special here, but it never
            // sets isSpecial, so on its own it can still take the direct path.
            if (XXPermissions.isSpecial(permission) || isManageExternalStorage(permission)) {
                specialPermissions.add(permission)
            } else {
                normalPermissions.add(permission)
            }
            // 遇到未授予的特殊权限时记下，其余权限照常归类
            if (XXPermissions.isSpecial(permission) &&
                !XXPermissions.isGranted(activity, permission) &&
                !isManageExternalStorage(permission)
            ) {
                isSpecial = true
            }
        }

        // Example: in landscape with one normal permission and one special permission that is
        // already granted, isSpecial stays false but the list of special permissions is not empty,
        // so the tips dialog is shown. In portrait the same set goes straight to
        // requestPermissions with only the denied permissions.
        if (!isSpecial && (isPortrait || specialPermissions.isEmpty())) {
            requestPermissions(activity, ArrayList(deniedPermissions), callback, isRequesting)
        } else if (specialPermissions.isNotEmpty()) {
            PermissionTipsDialog.show2(
                activity,
                this.title,
                this.content,
                listener = object : PermissionTipsDialog.ActionListener {
                    override fun onRightClick(dialog: PermissionTipsDialog) {
                        dialog.dismiss()
                        PermissionFragment.launch(
                            activity,
                            specialPermissions,
                            this@PermissionDescriptionInterceptor,
                            object : OnPermissionCallback {
                                override fun onGranted(permissions: List<String>, all: Boolean) {
                                    // 特殊权限都已授予且还有普通权限时，继续申请普通权限
                                    if (all && normalPermissions.isNotEmpty()) {
                                        requestPermissions(activity, normalPermissions, callback)
                                    } else {
                                        callback?.onGranted(permissions, all)
                                    }
                                }

                                override fun onDenied(permissions: List<String>, never: Boolean) {
                                    callback?.onDenied(permissions, never)
                                }
                            })
                    }

                    override fun onLeftClick(dialog: PermissionTipsDialog) {
                        dialog.dismiss()
                        // Cancelling the tips dialog reports all special permissions as denied
                        // without a permanent flag, and nothing is requested.
                        callback?.onDenied(specialPermissions, false)
                    }
                })
        }
    }

    override fun grantedPermissionRequest(
        activity: Activity,
        allPermissions: MutableList<String>,
        grantedPermissions: MutableList<String>,
        all: Boolean,
        callback: OnPermissionCallback?
    ) {
        // A null callback means the grant result is discarded.
        callback ?: return
        callback.onGranted(grantedPermissions, all)
    }

    override fun deniedPermissionRequest(
        activity: Activity,
        allPermissions: MutableList<String>,
        deniedPermissions: MutableList<String>,
        never: Boolean,
        callback: OnPermissionCallback?
    ) {
        // The caller hears about the denial first; the dialog or toast below comes afterwards.
        callback?.onDenied(deniedPermissions, never)

        // A permanent denial can only be changed in system settings, so the rationale dialog is
        // shown with a title built from just the denied permissions.
        if (never) {
            title = PermissionTextHelper.getPermissionString(deniedPermissions.toMutableList())
            showRationaleDialogFor(activity, allPermissions, deniedPermissions, callback)
        } else {
            Toast.makeText(
                activity,
                "未授予权限，会导致功能无法使用",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun finishPermissionRequest(
        activity: Activity,
        allPermissions: MutableList<String>,
        skipRequest: Boolean,
        callback: OnPermissionCallback?
    ) {
        isRequesting = false
        dismissPopup()
    }

    private fun showRationaleDialogFor(
        activity: Activity?,
        allPermissions: List<String>,
        deniedPermissions: List<String>,
        callback: OnPermissionCallback?
    ) {
        // The activity is checked again here because this method is also re-entered from the
        // settings page callback.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }

        PermissionTipsDialog.show2(
                activity,
                this.title,
                "" + this.content,
                listener = object : PermissionTipsDialog.ActionListener {
                    override fun onRightClick(dialog: PermissionTipsDialog) {
                        dialog.dismiss()
                        XXPermissions.startPermissionActivity(activity, deniedPermissions, object :
                            OnPermissionPageCallback {
                            override fun onDenied() {
                                // Back from settings, the denied list is recomputed from all
                                // permissions, so the next dialog lists only what is still
                                // missing. The loop ends when the page reports a grant or the user
                                // cancels.
                                val deniedList =
                                    XXPermissions.getDenied(activity, allPermissions)
                                title =
                                    PermissionTextHelper.getPermissionString(deniedList)
                                showRationaleDialogFor(activity, allPermissions, deniedList, callback)
                            }
                            override fun onGranted() {
                                dismissPopup()
                                // Reports every originally requested permission as granted with
                                // all = true.
                                callback?.onGranted(allPermissions, true)
                            }
                        })
                    }

                    override fun onLeftClick(dialog: PermissionTipsDialog) {
                        // Cancelling only closes the popup and dialog; the callback is not called
                        // again.
                        dismissPopup()
                        dialog.dismiss()
                    }
                })
    }

    /**
     * Returns true only for MANAGE_EXTERNAL_STORAGE on API levels below R; on R and above it is
     * always false.
     */
    private fun isManageExternalStorage(permission: String): Boolean{
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (TextUtils.equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE, permission)) {
                return true
            }
        }
        return false
    }

    /**
     * Safe to call repeatedly, since it does nothing if the popup was never created or is already
     * hidden.
     */
    private fun dismissPopup() {
        if (!this::popupWindow.isInitialized) {
            return
        }
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }
}

/*
 * Shows a modal dialog with a title, a message and two buttons, and reports button clicks to an
 * optional listener. onCreate loads the layout, sets the window width to three quarters of the
 * display width, blocks cancelling by outside touch and by the back key, then fills in the texts
 * and wires up the buttons. Each button click calls the listener first and then dismisses the
 * dialog, so the listener sees the dialog while it is still showing. show2 in the companion builds
 * and shows the dialog in one call, with default title and button texts.
 */
package app.permission.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.Display
import android.widget.TextView
import com.doris.media.picker.R

/**
 * 自定义权限提示对话框
 *
 * @param context       上下文
 * @param title         对话框标题
 * @param content       提示内容
 * @param leftText      左按钮文字
 * @param rightText     右按钮文字
 * @param listener      按钮点击回调
 */
class PermissionTipsDialog(
    context: Context,
    private var title: String,
    private var content: String,
    private var leftText: String,
    private var rightText: String,
    private var listener: ActionListener?
) : Dialog(context, R.style.StyleCustomDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // setContentView must run before bindViews, because the !! lookups there throw if the
        // current layout lacks those view ids.
        super.onCreate(savedInstanceState)
        // 设置布局文件
        setContentView(R.layout.media_picker_permission_tips_dialog)

        // 设置对话框宽度为屏幕宽度的 75%
        setDialogWidth()
        // 设置点击空白处不可取消
        setCanceledOnTouchOutside(false)
        // 不允许点返回键关闭
        setCancelable(false)
        // 绑定视图数据
        bindViews()
    }

    /**
     * 动态设置对话框宽度，适配不同屏幕
     */
    @Suppress("DEPRECATION")
    private fun setDialogWidth() {
        val window = window
        val display: Display? = window?.windowManager?.defaultDisplay // 获取默认显示器
        val params = window?.attributes

        val point = Point()
        // getSize fills the point in pixels; without a display the point stays (0,0).
        display?.getSize(point) // 获取屏幕尺寸
        // Example: a display 1080 px wide gives (1080 * 0.75).toInt() = 810 px; toInt drops any
        // fraction.
        params?.width = (point.x * 0.75).toInt() // 对话框宽度为屏幕 75%
        // Assigning the attributes back to the window applies the new width.
        window?.attributes = params
    }

    /**
     * 绑定视图并设置内容与点击事件
     */
    private fun bindViews() {
        // 设置标题和内容
        findViewById<TextView>(R.id.tvTitle)!!.text = title
        findViewById<TextView>(R.id.tvContent)!!.text = content

        // 设置按钮文字
        findViewById<TextView>(R.id.tvLeftBtn)!!.text = leftText
        findViewById<TextView>(R.id.tvRightBtn)!!.text = rightText

        // 设置点击事件
        findViewById<TextView>(R.id.tvLeftBtn)!!.setOnClickListener {
            // Inside this lambda, this is the enclosing dialog, not the clicked view.
            handleLeftClick(dialog = this)
        }
        findViewById<TextView>(R.id.tvRightBtn)!!.setOnClickListener {
            handleRightClick(dialog = this)
        }
    }

    /**
     * 左按钮点击事件回调
     */
    private fun handleLeftClick(dialog: PermissionTipsDialog) {
        listener?.onLeftClick(dialog)
        // The dialog closes after the listener returns, and it closes even when the listener is
        // null.
        dialog.dismiss() // 默认点击后关闭
    }

    /**
     * 右按钮点击事件回调
     */
    private fun handleRightClick(dialog: PermissionTipsDialog) {
        listener?.onRightClick(dialog)
        dialog.dismiss() // 默认点击后关闭
    }

    /**
     * 按钮监听接口
     */
    interface ActionListener {
        /**
         * 左按钮点击回调
         */
        fun onLeftClick(dialog: PermissionTipsDialog)

        /**
         * 右按钮点击回调
         */
        fun onRightClick(dialog: PermissionTipsDialog)
    }

    /**
     * Because the companion is named Builder, callers can write PermissionTipsDialog.show2
     * directly.
     */
    companion object Builder {
        /**
         * 简化调用方式：在任意处可直接调用
         *
         * 示例:
         * ```kotlin
         * PermissionTipsDialog.show2(
         *     context = this,
         *     content = "请授予相册权限以继续操作",
         *     leftText = "取消",
         *     rightText ="去授权",
         *     listener = object : PermissionTipsDialog.ActionListener {
         *         override fun onLeftClick(dialog: PermissionTipsDialog) {
         *             // 左按钮点击事件
         *         }
         *
         *         override fun onRightClick(dialog: PermissionTipsDialog) {
         *             // 右按钮点击事件
         *         }
         *     }
         * )
         * ```
         */
        fun show2(
            context: Context,
            title: String = "提示",
            content: String,
            leftText: String = "取消",
            rightText: String = "前往授权",
            listener: ActionListener?
        ) {
            // The context must be able to host a dialog window, such as an Activity.
            PermissionTipsDialog(
                context,
                title,
                content,
                leftText,
                rightText,
                listener
            ).show()
        }
    }
}

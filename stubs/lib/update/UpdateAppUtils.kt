// Stand-in for UpdateAppUtils (teprinciple, not served): keeps what the app sets for one update and
// shows the update dialog (UpdateAppActivity). The APK download is an outside service: the update
// button only closes the dialog. Only the members the app calls.
package update

import android.content.Context
import android.content.Intent
import listener.OnInitUiListener
import model.UiConfig
import model.UpdateConfig

class UpdateInfo(
    var apkUrl: String = "",
    var updateTitle: CharSequence = "",
    var updateContent: CharSequence = "",
    var config: UpdateConfig = UpdateConfig(),
    var uiConfig: UiConfig = UiConfig()
)

object UpdateAppUtils {
    internal var context: Context? = null
    var updateInfo = UpdateInfo()
    internal var onInitUiListener: OnInitUiListener? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /** Starts a new update: what an earlier one set is forgotten. */
    @JvmStatic
    fun getInstance(): UpdateAppUtils {
        updateInfo = UpdateInfo()
        onInitUiListener = null
        return this
    }

    fun apkUrl(apkUrl: String) = apply { updateInfo.apkUrl = apkUrl }
    fun updateTitle(title: CharSequence) = apply { updateInfo.updateTitle = title }
    fun updateContent(content: CharSequence) = apply { updateInfo.updateContent = content }
    fun updateConfig(config: UpdateConfig) = apply { updateInfo.config = config }
    fun uiConfig(uiConfig: UiConfig) = apply { updateInfo.uiConfig = uiConfig }
    fun setOnInitUiListener(listener: OnInitUiListener?) = apply { onInitUiListener = listener }

    fun update() {
        val ctx = context ?: return
        ctx.startActivity(Intent(ctx, UpdateAppActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

// Stand-in for UpdateAppUtils' update dialog screen: the custom layout (UiConfig.customLayoutId,
// handed to OnInitUiListener) or a plain one with the title, the content and the buttons. A forced
// update can't be closed.
package update

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

class UpdateAppActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val info = UpdateAppUtils.updateInfo
        val layoutId = info.uiConfig.customLayoutId
        val view: View = if (info.uiConfig.uiType == "CUSTOM" && layoutId != null) {
            LayoutInflater.from(this).inflate(layoutId, null)
        } else {
            LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                addView(TextView(context).apply { id = R_TITLE; text = info.updateTitle })
                addView(TextView(context).apply { id = R_CONTENT; text = info.updateContent })
                addView(Button(context).apply { id = R_SURE; text = info.uiConfig.updateBtnText; setOnClickListener { finish() } })
                if (!info.config.force) addView(Button(context).apply { id = R_CANCEL; text = "暂不更新"; setOnClickListener { finish() } })
            }
        }
        setContentView(view)
        UpdateAppUtils.onInitUiListener?.onInitUpdateUi(view, info.config, info.uiConfig)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!UpdateAppUtils.updateInfo.config.force) super.onBackPressed()
    }

    companion object {
        const val R_TITLE = 0x0f000001
        const val R_CONTENT = 0x0f000002
        const val R_SURE = 0x0f000003
        const val R_CANCEL = 0x0f000004
    }
}

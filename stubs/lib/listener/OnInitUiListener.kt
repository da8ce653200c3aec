// Stand-in for UpdateAppUtils' listener.OnInitUiListener (not served): called with the dialog's view.
package listener

import android.view.View
import model.UiConfig
import model.UpdateConfig

interface OnInitUiListener {
    fun onInitUpdateUi(view: View?, updateConfig: UpdateConfig, uiConfig: UiConfig)
}

// Stand-in for UpdateAppUtils' provider.ContextProvider (not served): the context UpdateAppUtils.init kept.
package provider

import android.content.Context
import update.UpdateAppUtils

object ContextProvider {
    @JvmStatic
    fun getContext(): Context? = UpdateAppUtils.context
}

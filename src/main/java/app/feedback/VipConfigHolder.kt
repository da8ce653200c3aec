/*
 * Holds one global, mutable VIP configuration, null until assigned and exposed statically to Java.
 */
package app.feedback

import com.galtarix.siue.loginAndVip.model.VipConfigModel

object VipConfigHolder {
    @JvmStatic
    var vipConfig: VipConfigModel? = null
}

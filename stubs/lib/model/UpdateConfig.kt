// Stand-in for UpdateAppUtils' model.UpdateConfig (not served): the flags the app sets.
package model

class UpdateConfig(var isDebug: Boolean = true, var force: Boolean = false, var isShowNotification: Boolean = true)

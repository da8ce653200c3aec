package app.permission.dialog

/**
 * Names the permissions of a request for the prompts, e.g. "定位权限、相机权限"; permissions of the
 * same group are named once.
 */
object PermissionTextHelper {
    fun getPermissionString(permissions: MutableList<String>): String {
        val names = LinkedHashSet<String>()
        for (permission in permissions) {
            names.add(
                when (permission.substringAfterLast('.')) {
                    "ACCESS_FINE_LOCATION", "ACCESS_COARSE_LOCATION" -> "定位"
                    "CAMERA" -> "相机"
                    "READ_EXTERNAL_STORAGE", "WRITE_EXTERNAL_STORAGE", "MANAGE_EXTERNAL_STORAGE",
                    "READ_MEDIA_IMAGES", "READ_MEDIA_VIDEO", "READ_MEDIA_AUDIO" -> "存储"
                    "RECORD_AUDIO" -> "麦克风"
                    "READ_PHONE_STATE" -> "电话"
                    "POST_NOTIFICATIONS" -> "通知"
                    "REQUEST_INSTALL_PACKAGES" -> "安装应用"
                    else -> "相关"
                } + "权限"
            )
        }
        return names.joinToString("、")
    }
}

/*
 * Deletes the file at a path only if it is a regular file, logging a fixed message afterwards or
 * the failure message through checkAndLog.
 */
package util

import java.io.File

fun deleteFile(path: String?) {
    runCatching {
        val file = File(path ?: "")
        if (file.isFile == true) {
            file.delete()
            checkAndLog("删除成功")
        }
    }.onFailure {
        checkAndLog(it.message)
    }
}

/*
 * Declares a request whose withRange yields another DownloadRequest and whose buildCall produces
 * an OkHttp Call.
 */
package http

import okhttp3.Call

interface DownloadRequest {
    fun withRange(start: Long, end: Long, isFirst: Boolean): DownloadRequest
    fun buildCall(): Call
}

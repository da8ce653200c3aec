/*
 * Rewrites report HTML with Jsoup so images span the full width and links lose their href, then
 * loads the result into the fragment's WebView; parsing runs on the caller's dispatcher.
 */
package com.galtarix.siue.fragment

import android.util.Base64
import android.webkit.WebView
import com.galtarix.siue.R
import org.jsoup.Jsoup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CSGenerateReportFragment.loadReportContent(content: String) {
    val doc = Jsoup.parse(content)
    // Images fill the width and keep their ratio; links are made inert
    val imgs = doc.getElementsByTag("img")
    imgs?.forEach { img ->
        if (img.hasAttr("style")) {
            img.removeAttr("style")
        }
        img.attr("width", "100%").attr("height", "auto")
    }
    val aElements = doc.getElementsByTag("a")
    aElements?.forEach { a ->
        if (a.hasAttr("href")) {
            a.removeAttr("href")
        }
    }
    val inputContent = doc.html()
    withContext(Dispatchers.Main) {
        // Base64 keeps characters such as '#' or '%' in the HTML from being read as URL syntax by
        // loadData, and the switch to Main is needed because WebView calls belong on the UI
        // thread.
        requireView().findViewById<WebView>(R.id.wvInformation).loadData(
            Base64.encodeToString(inputContent.toByteArray(Charsets.UTF_8), Base64.DEFAULT),
            "text/html; charset=utf-8", "base64"
        )
    }
}

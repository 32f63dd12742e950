/*
 * Makes URL-load decisions from one flag: every shouldOverrideUrlLoading call returns it
 * regardless of the view or request.
 */
package webview.pigeon

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** A WebViewClient whose shouldOverrideUrlLoading answers the value that the Dart side set. */
class WebViewClientImpl : WebViewClient() {
    /**
     * Starts false, so the WebView goes on loading URLs until the flag is set.
     */
    @JvmField var returnValueForShouldOverrideUrlLoading = false

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        returnValueForShouldOverrideUrlLoading

    companion object {
        /** Read by WebViewMessageHandler.g after each reply; nothing is passed to it. */
        @JvmField val callbackResult: Any? = null
    }
}

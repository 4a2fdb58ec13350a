/*
 * Sorts URLs with plain, case-sensitive string tests that never parse the URL, so a marker
 * anywhere in it, even inside a query value, counts.
 */
package app.bridge

/**
 * Tells which links leave the WebView, each by a prefix or a part of the URL.
 */
interface ExternalLinkHandler {
    fun isCallbackUrl(url: String): Boolean = url.contains("/callback")

    fun isExternalBrowserUrl(url: String): Boolean = url.contains("exBrowser=Y")

    fun isIntentUrl(url: String): Boolean = url.startsWith("intent:")

    /**
     * Stricter than isIntentUrl: an intent: URL without the #Intent; section is not a Chrome
     * intent.
     */
    fun isChromeIntentUrl(url: String): Boolean = isIntentUrl(url) && url.contains("#Intent;")

    fun isEcreditUrl(url: String): Boolean = url.startsWith("ecredit://")

    fun isMobileIspUrl(url: String): Boolean = url.startsWith("ispmobile://")

    fun isPaynowUrl(url: String): Boolean = url.startsWith("paynow://")
}

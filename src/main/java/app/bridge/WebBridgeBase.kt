/*
 * Lists the actions every web screen provides. The ExternalAppType given to startExternalApp only
 * names the kind of app, and MainActivity uses it in its not-installed message.
 */
package app.bridge

import android.content.Intent

/**
 * What the web screen offers to both the JavaScript bridge and the web clients.
 */
interface WebBridgeBase {
    fun setParentsAppSetting()
    fun openExternalBrowser(url: String)
    fun startExternalApp(intent: Intent, type: ExternalAppType)
    fun onCallbackUrl(url: String)

    enum class ExternalAppType { ECREDIT, MOBILE_ISP, PAYNOW, CHROME }
}

/*
 * Screen operations the push presenter drives, from version to loading reset.
 */
package app.push

interface PushView {
    fun showVersion(version: String)
    fun showUnsupported()
    fun setPushState(isPushReceiving: Boolean)
    fun showMessage(responseMessage: String)
    fun showError(errorMessage: String)
    fun resetLoading()
}

/*
 * Drives the push settings screen from AppSession and PushConfigModel. Init shows the version and
 * flags members whose memberType is not 1. togglePush sends the opposite of the session's push
 * flag. enablePush sends "1" for both fields. Results return through anonymous PushCallbacks that
 * update the session and the view.
 */
package app.push

import app.model.ConfigData
import com.mbest.mom.AppSession

class PushPresenterImpl(private val view: PushView, private val model: PushConfigModel) : PushPresenter {
    init {
        view.showVersion("3.5.17")

        if(AppSession.getInstance().memberType != 1)
            view.showUnsupported()
    }

    override fun updateStatus() {
        view.setPushState(AppSession.getInstance().isPushReceiving)
    }

    override fun togglePush() {
        // Example: if the session flag is true, "0" is sent to turn receiving off.
        val isPushReceiving = if(!AppSession.getInstance().isPushReceiving) "1" else "0"

        model.requestConfig(isPushReceiving, object : PushCallback<ConfigData> {
            override fun onSuccess(response: ConfigData) {
                // The session flag changes only after the server confirms, so a failed request
                // leaves the shown state as it was.
                AppSession.getInstance().isPushReceiving = !AppSession.getInstance().isPushReceiving
                view.setPushState(AppSession.getInstance().isPushReceiving)
            }

            override fun onError(errorMessage: String) {
                view.showError(errorMessage)
            }

            override fun onMessage(responseMessage: String) {
                view.showMessage(responseMessage)
            }
        })
    }

    override fun enablePush() {
        model.sendConfig("1", "1", object : PushCallback<ConfigData> {
            override fun onSuccess(response: ConfigData) {
                AppSession.getInstance().isPushReceiving = !AppSession.getInstance().isPushReceiving
                // The renewal agreement value is taken from the server's reply, not from the "1"
                // that was sent.
                AppSession.getInstance().renewAgree = response.renewAgree
                view.setPushState(AppSession.getInstance().isPushReceiving)
            }

            override fun onError(errorMessage: String) {
                view.showError(errorMessage)
                // Only this error path resets the view's loading state.
                view.resetLoading()
            }

            override fun onMessage(responseMessage: String) {
                view.showMessage(responseMessage)
            }

        })
    }
}

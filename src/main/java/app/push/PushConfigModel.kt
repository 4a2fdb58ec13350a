/*
 * Sends push-receiving settings to the server. It checks connectivity, builds a map with cfgPush
 * and, optionally, cfgRenewAgree, and passes it to the repository. ConfigCallback turns
 * ApiCallback events into PushCallback calls for the presenter.
 */
package app.push

import android.content.Context
import androidx.annotation.StringRes
import app.model.ApiResponse
import app.model.ConfigData
import app.network.ApiCallback
import app.network.ParentRepository
import app.util.isNetworkAvailable
import com.mbest.mom.R
import retrofit2.Call

class PushConfigModel(private val context: Context) {
    fun getString(@StringRes resID: Int): String {
        return context.getString(resID)
    }

    fun requestConfig(isPushReceiving: String, listener: PushCallback<ConfigData>) {
        sendConfig(null, isPushReceiving, listener)
    }

    fun sendConfig(isPushCombineAgree: String?, isPushReceiving: String, listener: PushCallback<ConfigData>) {
        // When offline, the listener gets the no_internet text at once, and no request or progress
        // dialog is started.
        if(!context.isNetworkAvailable()) {
            listener.onError(getString(R.string.no_internet))
            return
        }

        val params: HashMap<String, String> = hashMapOf("cfgPush" to isPushReceiving)

        // The key is added only when a value is given; requestConfig passes null, so it sends
        // cfgPush alone.
        isPushCombineAgree?.let { params["cfgRenewAgree"] = it }

        ParentRepository.getInstance().updateConfig(params, ConfigCallback(listener, context))
    }

    /**
     * Creating this callback shows the progress dialog through ApiCallback's init. onFailure
     * passes only the message on and drops the error code.
     */
    class ConfigCallback(private val listener: PushCallback<ConfigData>, context: Context) : ApiCallback<ConfigData>(context) {
        override fun onSuccess(call: Call<ApiResponse<ConfigData>>, responseData: ConfigData) {
            listener.onSuccess(responseData)
        }

        override fun onFailure(call: Call<ApiResponse<ConfigData>>, errorCode: Int?, errorMessage: String) {
            listener.onError(errorMessage)
        }

        override fun onMessage(responseMessage: String) {
            listener.onMessage(responseMessage)
        }
    }
}

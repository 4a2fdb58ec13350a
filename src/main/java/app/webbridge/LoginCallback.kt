/*
 * Checks a fetched version record against a locally computed key and hands the outcome to the
 * listener, with error 411 and an invalid-app message on mismatch and transport or server failures
 * passed through unchanged.
 */
package app.webbridge

import android.content.Context
import app.model.ApiResponse
import app.model.VersionInfo
import app.network.ApiCallback
import app.network.ResponseListener
import com.mbest.mom.R
import retrofit2.Call

class LoginCallback(
    private val hash: String,
    private val listener: ResponseListener<VersionInfo>,
    private val bridge: WebBridge,
    context: Context
) : ApiCallback<VersionInfo>(context) {

    override fun onSuccess(call: Call<ApiResponse<VersionInfo>>, responseData: VersionInfo) {
        // The comparison is exact and case-sensitive, so a key differing only in letter case is
        // still a mismatch.
        if (!hash.equals(responseData.validKey, ignoreCase = false)) {
            listener.onError(
                411,
                bridge.getStringRes(R.string.error_invalid_app)
            )
        } else {
            listener.onSuccess(responseData)
        }
    }

    override fun onFailure(call: Call<ApiResponse<VersionInfo>>, errorCode: Int?, errorMessage: String) {
        listener.onError(errorCode, errorMessage)
    }
}

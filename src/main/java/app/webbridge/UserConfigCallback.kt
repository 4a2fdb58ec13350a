package app.webbridge

import android.content.Context
import app.model.ApiResponse
import app.model.ConfigData
import app.network.ApiCallback
import com.mbest.mom.AppSession
import retrofit2.Call

class UserConfigCallback(context: Context) : ApiCallback<ConfigData>(context) {

    override fun onSuccess(call: Call<ApiResponse<ConfigData>>, responseData: ConfigData) {
        AppSession.getInstance().menuTitle = responseData.menuTitle
        AppSession.getInstance().memberType = responseData.memberType
        // Any loginType other than 1 marks the session as logged out.
        AppSession.getInstance().isLoggedIn = (responseData.loginType == 1)
    }

    /**
     * On failure, the menuTitle, memberType and isLoggedIn set earlier are left as they were.
     */
    override fun onFailure(call: Call<ApiResponse<ConfigData>>, errorCode: Int?, errorMessage: String) {
        // Failures are ignored
    }
}

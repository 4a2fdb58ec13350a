package app.webbridge

import android.content.Context
import app.model.ApiResponse
import app.model.ConfigData
import app.network.ApiCallback
import com.mbest.mom.AppSession
import r2.b_2

class UserConfigCallback(context: Context) : ApiCallback<ConfigData>(context) {

    override fun onSuccess(call: b_2<ApiResponse<ConfigData>>, responseData: ConfigData) {
        AppSession.getInstance().menuTitle = responseData.menuTitle
        // Any loginType other than 1 marks the session as logged out.
        AppSession.getInstance().isLoggedIn = (responseData.loginType == 1)
    }

    /**
     * On failure, the menuTitle and isLoggedIn set earlier are left as they were.
     */
    override fun onFailure(call: b_2<ApiResponse<ConfigData>>, errorCode: Int?, errorMessage: String) {
        // Failures are ignored
    }
}

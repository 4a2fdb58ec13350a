/*
 * Keeps one lazily created service and turns app calls into requests. Each method builds a query
 * map, mostly taking member and device ids from AppSession, and enqueues the call with the
 * caller's ApiCallback. That callback then handles the reply on the main thread.
 */
package app.network

import android.os.Build
import app.model.ApiResponse
import app.model.ConfigData
import app.model.VersionInfo
import com.mbest.mom.AppSession
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ParentRepository private constructor()  {
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still get a single
         * instance.
         */
        private val lazyInstance: Lazy<ParentRepository> = lazy { ParentRepository() }

        fun getInstance(): ParentRepository {
            return lazyInstance.value
        }
    }

    /**
     * The Retrofit service is built on first use and then reused for every request.
     */
    private val serviceLazy: Lazy<MParentService> = lazy { MParentService.ServiceFactory.createService() }

    private fun getService(): MParentService {
        return serviceLazy.value
    }

    fun fetchConfig(callback: ApiCallback<ConfigData>) {
        val params: HashMap<String, String> = hashMapOf("memberId" to AppSession.getInstance().userId)
        getService().getConfig(params).enqueue(callback)
    }

    @JvmSuppressWildcards
    fun fetchVersion(signingKey: String, validKey: String, callback: ApiCallback<VersionInfo>) {
        // app_ver_code is sent as the fixed string "73" rather than being read from the build.
        val params: HashMap<String, String> = hashMapOf(
            "platform" to "android",
            "signing_key" to signingKey,
            "app_ver_code" to "73",
            "valid_key" to validKey
        )

        getService().getVersion(params).enqueue(callback)
    }

    fun registerDevice(pushToken: String) {
        // With no userKey in the session, nothing is sent.
        if(AppSession.getInstance().userKey.isEmpty()) return

        val params: HashMap<String, String> = hashMapOf(
            "memberId" to AppSession.getInstance().userId,
            "os" to "android",
            "ver" to Build.VERSION.RELEASE,
            "model" to Build.MODEL,
            "deviceId" to AppSession.getInstance().deviceId,
            "pushId" to pushToken
        )

        // The reply is ignored: both callbacks are empty, so a failed registration goes
        // unreported.
        getService().registerDevice(params).enqueue(object : Callback<ApiResponse<Any>> {
            override fun onResponse(call: Call<ApiResponse<Any>>, response: Response<ApiResponse<Any>>) {}

            override fun onFailure(call: Call<ApiResponse<Any>>, t: Throwable) {}
        })
    }

    fun updateConfig(params: HashMap<String, String>, callback: ApiCallback<ConfigData>) {
        // This writes into the caller's map, replacing any memberId it already held.
        params["memberId"] = AppSession.getInstance().userId

        getService().updateConfig(params).enqueue(callback)
    }
}

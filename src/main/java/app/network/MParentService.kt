/*
 * Declares the server's GET endpoints and builds the Retrofit client that calls them. Each
 * endpoint takes its parameters as a string map sent as query parameters, and Gson parses each
 * reply into an ApiResponse wrapper around the endpoint's data type.
 */
package app.network

import android.os.Handler
import android.os.Looper
import app.model.ApiResponse
import app.model.ConfigData
import app.model.VersionInfo
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface MParentService {
    @GET("app/parents_2019/interface/config/get.asp")
    fun getConfig(@QueryMap params: Map<String, String>): Call<ApiResponse<ConfigData>>

    @GET("app/parents_2019/interface/version/get.asp")
    fun getVersion(@QueryMap params: Map<String, String>): Call<ApiResponse<VersionInfo>>

    /**
     * This also uses GET, so the new settings travel as query parameters.
     */
    @GET("app/parents_2019/interface/config/set.asp")
    fun updateConfig(@QueryMap params: Map<String, String>): Call<ApiResponse<ConfigData>>

    @GET("app/parents_2019/interface/device/reg.asp")
    fun registerDevice(@QueryMap params: Map<String, String>): Call<ApiResponse<Any>>

    companion object ServiceFactory {
        fun createService(): MParentService {
            // The callback executor posts every result to the main looper, so callbacks can touch
            // views and dialogs directly.
            return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .client(OkHttpClient.Builder().build())
                .baseUrl(ApiConfig.getBaseUrl())
                .build()
                .create(MParentService::class.java)
        }
    }
}

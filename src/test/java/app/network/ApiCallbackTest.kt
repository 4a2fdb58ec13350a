/*
 * Drives ApiCallback with real Retrofit calls to a MockWebServer and records what it reports, in
 * order. Code 200 must call onMessage before onSuccess, and any other code fails with that code
 * and message. An HTTP error with no body, or a dropped connection, fails with a null code.
 */
package app.network

import app.app
import app.model.ApiResponse
import app.model.VersionInfo
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ApiCallbackTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    /** Sends one version request to the peer and hands its outcome to an ApiCallback. */
    private fun answer(response: MockResponse): List<String> {
        server.enqueue(response)
        val events = mutableListOf<String>()
        // Each hook appends one line, so the list records both which hooks ran and their order.
        val callback = object : ApiCallback<VersionInfo>(app) {
            override fun onMessage(responseMessage: String) { events += "message $responseMessage" }
            override fun onSuccess(call: Call<ApiResponse<VersionInfo>>, responseData: VersionInfo) {
                events += "success ${responseData.validKey}"
            }
            override fun onFailure(call: Call<ApiResponse<VersionInfo>>, errorCode: Int?, errorMessage: String) {
                events += "failure $errorCode $errorMessage"
            }
        }
        // The call runs synchronously: its Response goes to onResponse, and an IOException from
        // execute goes to onFailure, as Retrofit's asynchronous path would route it.
        val call = Retrofit.Builder().baseUrl(server.url("/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(MParentService::class.java).getVersion(emptyMap())
        try {
            callback.onResponse(call, call.execute())
        } catch (e: IOException) {
            callback.onFailure(call, e)
        }
        return events
    }

    @Test
    fun successDeliversTheMessageFirst() {
        val body = """{"result":{"code":200,"message":"Welcome"},"data":{"validKey":"k"}}"""
        assertEquals(listOf("message Welcome", "success k"), answer(MockResponse().setBody(body)))
    }

    @Test
    fun anotherCodeFailsWithItsCodeAndMessage() {
        val body = """{"result":{"code":503,"message":"Closed"},"data":null}"""
        assertEquals(listOf("failure 503 Closed"), answer(MockResponse().setBody(body)))
    }

    @Test
    fun noBodyOrNoConnectionFailsWithoutCode() {
        // A 500 with no body gives the fixed no-body text, but a dropped connection's text is not
        // fixed, so only its prefix is checked.
        assertEquals(listOf("failure null Response body is NULL."), answer(MockResponse().setResponseCode(500)))
        val events = answer(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        assertTrue(events.single().startsWith("failure null "))
    }
}

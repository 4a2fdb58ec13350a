/*
 * Runs PushConfigModel against the shared backend. It checks which settings reach the backend for
 * the current userId, and that offline calls fail before any request.
 */
package app.push

import app.app
import app.backend
import app.goOffline
import app.model.ConfigData
import app.waitFor
import com.mbest.mom.AppSession
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushConfigModelTest {
    private val events = mutableListOf<Any>()
    private val callback = object : PushCallback<ConfigData> {
        override fun onSuccess(response: ConfigData) { events += response }
        override fun onError(errorMessage: String) { events += errorMessage }
        override fun onMessage(responseMessage: String) { events += responseMessage }
    }

    @Before
    fun setUp() {
        // Touching backend starts it and sets api.baseUrl before the test's first request.
        backend
    }

    @Test
    fun requestConfigSendsOnlyCfgPushForTheMember() {
        AppSession.getInstance().userId = "mom01"
        PushConfigModel(app).requestConfig("1", callback)
        // The model answers asynchronously on the main looper, so the test polls until one event
        // arrives.
        waitFor { events.isNotEmpty() }
        assertEquals(mapOf("cfgPush" to "1"), backend.settings["mom01"])
    }

    @Test
    fun sendConfigAlsoSendsTheAgreement() {
        AppSession.getInstance().userId = "agree01"
        PushConfigModel(app).sendConfig("1", "0", callback)
        waitFor { events.isNotEmpty() }
        // The first argument is sent as cfgRenewAgree and the second as cfgPush, and the returned
        // ConfigData carries renewAgree 1.
        assertEquals(mapOf("cfgPush" to "0", "cfgRenewAgree" to "1"), backend.settings["agree01"])
        assertEquals(1, (events.single() as ConfigData).renewAgree)
    }

    @Test
    fun offlineFailsWithoutARequest() {
        goOffline()
        val before = backend.requests.get()
        PushConfigModel(app).requestConfig("1", callback)
        // The error arrives synchronously, with no wait, and the backend's request count is
        // unchanged.
        assertEquals(listOf("No internet connection."), events)
        assertEquals(before, backend.requests.get())
    }
}

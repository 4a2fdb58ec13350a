/*
 * Drives WebBridge and its callbacks against the in-process backend: key verification through the
 * version endpoint, loading the member config into AppSession, and push token registration.
 * Answers land in results, and waitFor polls until the asynchronous reply arrives. The backend's
 * requests counter shows whether a call reached the server at all.
 */
package app.webbridge

import android.os.Looper
import app.app
import app.backend
import app.goOffline
import app.resetFileProvider
import app.model.VersionInfo
import app.network.MParentService
import app.network.ParentRepository
import app.network.ResponseListener
import app.waitFor
import com.mbest.mom.AppSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebBridgeTest {
    private val session get() = AppSession.getInstance()
    private lateinit var bridge: WebBridge
    /**
     * A success is stored as the VersionInfo itself and an error as a [code, message] list, so one
     * single() check covers either outcome.
     */
    private val results = mutableListOf<Any?>()
    private val listener = object : ResponseListener<VersionInfo> {
        override fun onSuccess(response: VersionInfo) { results += response }
        override fun onError(errorCode: Int?, errorMessage: String) { results.add(listOf(errorCode, errorMessage)) }
    }

    @Before
    fun setUp() {
        // Evaluated only for its side effect; the value is discarded.
        backend
        resetFileProvider()
        bridge = WebBridge(app)
    }

    @Test
    fun verifyKeysAcceptsTheServersMatchingHash() {
        bridge.verifyKeys("com.mbest.mom", "valid123", listener)
        waitFor { results.isNotEmpty() }
        assertTrue(results.single() is VersionInfo)
    }

    @Test
    fun verifyKeysRejectsAHashThatDiffers() {
        // BackendServer answers with a 64-character hex SHA-256 of both keys and its salt, which
        // can never equal "another-hash", so LoginCallback must report error 411.
        ParentRepository.getInstance().fetchVersion("com.mbest.mom", "valid123",
            LoginCallback("another-hash", listener, bridge, app))
        waitFor { results.isNotEmpty() }
        assertEquals(listOf(411, "This app cannot be used on this device."), results.single())
    }

    @Test
    fun verifyKeysOfflineSendsNothing() {
        goOffline()
        val before = backend.requests.get()
        bridge.verifyKeys("com.mbest.mom", "valid123", listener)
        // Checked without waitFor, because offline the error reaches the listener at once, with a
        // null code.
        assertEquals(listOf(null, "Please check your internet connection."), results.single())
        assertEquals(before, backend.requests.get())
    }

    @Test
    fun loadConfigTakesTheAnswerIntoTheSession() {
        session.userId = "teacher01"
        bridge.loadConfig()
        // BackendServer gives unknown ids memberType 1 and Home, so these values come from the
        // teacher01 row of its member table.
        waitFor { session.isLoggedIn }
        assertEquals("Teacher Room", session.menuTitle)
        assertEquals(2, session.memberType)
    }

    @Test
    fun aFailedConfigLeavesTheSession() {
        session.menuTitle = "Kept"
        // The call is only built so it can be passed in; it is never sent.
        val call = MParentService.createService().getConfig(emptyMap())
        UserConfigCallback(app).onFailure(call, 500, "down")
        assertEquals("Kept", session.menuTitle)
        assertFalse(session.isLoggedIn)
    }

    @Test
    fun fetchPushTokenRegistersTheDeviceOnceLoggedIn() {
        bridge.saveLoginInfo("dad01", "Dad", "key-1", "auto-1")
        bridge.fetchPushToken()
        // Runs the work queued on the main thread, where the token task delivers its listeners.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(session.pushToken.isNotEmpty())
        waitFor { backend.devices["dad01"] != null }
        assertEquals(mapOf("deviceId" to session.deviceId, "pushId" to session.pushToken), backend.devices["dad01"])
    }

    @Test
    fun fetchPushTokenWithoutLoginKeySendsNothing() {
        val before = backend.requests.get()
        bridge.fetchPushToken()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(session.pushToken.ifEmpty { null })
        assertEquals(before, backend.requests.get())
    }
}

/*
 * Checks the app.util helpers under Robolectric. Preferences written through one PreferenceStore
 * are read back by a new one. It also checks hashing and URL decoding, the device id fallback, how
 * network state follows goOffline, and the default error text.
 */
package app.util

import app.app
import app.goOffline
import com.mbest.mom.AppSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    @Test
    fun preferenceValuesSurviveANewStore() {
        PreferenceStore(app).apply {
            setUserKey("key")
            setPushCombineAgree(1)
            setPushSettingState(true)
        }
        val store = PreferenceStore(app)
        assertEquals("key", store.getUserKey())
        assertEquals(1, store.getPushCombineAgree())
        assertTrue(store.getPushSettingState())
        // A token that was never set reads as an empty string, not null.
        assertEquals("", store.getAutoLoginToken())
    }

    @Test
    fun sha256AndUrlDecode() {
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", "abc".sha256())
        // The plus sign decodes to a space, as in form encoding.
        assertEquals("https://a.example/b?c=d e", "https%3A%2F%2Fa.example%2Fb%3Fc%3Dd+e".urlDecode())
    }

    @Test
    fun deviceIdIsTheStoredOneElseNewEachCall() {
        // While no id is stored, each call gives a fresh one, so two calls differ.
        assertNotEquals(getDeviceId(), getDeviceId())
        AppSession.getPreferences().setDeviceId("device-1")
        assertEquals("device-1", getDeviceId())
    }

    @Test
    fun networkAvailability() {
        assertTrue(app.isNetworkAvailable())
        goOffline()
        assertFalse(app.isNetworkAvailable())
    }

    @Test
    fun errorMessageFallsBackToTheDefault() {
        // An empty message counts as missing and yields the default text.
        assertEquals("An error has occurred.", Exception("").errorMessage(app))
        assertEquals("boom", Exception("boom").errorMessage(app))
    }
}

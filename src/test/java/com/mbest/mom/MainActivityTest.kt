/*
 * Launches MainActivity under Robolectric against the in-process backend and checks how the
 * WebView, its clients and the JavaScript bridge behave. It covers the first page loaded, how
 * login, logout and page info change the session and toolbar, and how links, windows, file
 * choosers, permissions, downloads, shares, confirms and load errors are handled. loadedUrl and
 * nativeBridge read the WebView's shadow. Tests that need a ready activity go through started().
 */
package com.mbest.mom

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.backend
import app.goOffline
import app.resetFileProvider
import app.ui.dialog.MessageDialog
import app.waitFor
import app.webbridge.PermissionCallback
import app.webbridge.WebBridge
import app.webview.NativeBridge
import app.webview.ParentsUrls
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val session get() = AppSession.getInstance()
    private val MainActivity.webView get() = requireViewById<WebView>(R.id.web_view)
    private val MainActivity.loadedUrl: String? get() = shadowOf(webView).lastLoadedUrl
    private val MainActivity.nativeBridge get() =
        shadowOf(webView).getJavascriptInterface(NativeBridge.bridgeName) as NativeBridge

    @Before
    fun setUp() {
        backend
        resetFileProvider()
    }

    /** Launches the app and waits for its start page and config, so no answer reaches the next test. */
    private fun started(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .also { waitFor { it.loadedUrl != null && session.menuTitle != null } }

    @Test
    fun startLoadsTheLoginPageFromTheBackend() {
        val url = started().loadedUrl!!
        println("The WebView went to $url")
        // baseUrl already ends with a slash, so the path follows it directly.
        assertEquals(backend.baseUrl() + "app/parents_2019/memreg/login/login.asp", url)
    }

    @Test
    fun startWithAStoredTokenLoadsTheMainPage() {
        // With an auto-login token stored, the first page is the main page instead of login.
        session.autoLoginToken = "auto-1"
        assertEquals(ParentsUrls.mainUrl, started().loadedUrl)
    }

    @Test
    fun aFailedVersionCheckShowsTheErrorAndOkFinishes() {
        goOffline()
        // Built directly rather than through started(), whose wait needs a loaded URL. Offline,
        // the error dialog is already showing once setup returns.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as MessageDialog
        assertEquals("Please check your internet connection.", dialog.binding.leftMessageView.text.toString())
        dialog.binding.okView.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loginSavesTheSessionAndLogoutClearsIt() {
        val activity = started()
        activity.nativeBridge.toLoginSuccess("mom01", "Mom", "key-1", "auto-1", "http%3A%2F%2F127.0.0.1%2Fmain%3Fa%3D1")
        assertEquals("http://127.0.0.1/main?a=1", activity.loadedUrl)
        assertEquals(listOf("mom01", "key-1", "auto-1"), listOf(session.userId, session.userKey, session.autoLoginToken))
        activity.nativeBridge.toLogoutSuccess("http%3A%2F%2F127.0.0.1%2Fbye")
        assertEquals("http://127.0.0.1/bye", activity.loadedUrl)
        // Logout sets all three values to empty strings, not null.
        assertEquals(listOf("", "", ""), listOf(session.userId, session.userKey, session.autoLoginToken))
    }

    @Test
    fun setPageInfoSetsTitleIconsAndBar() {
        val activity = started()
        // Passes an empty title; the title then shows Home, which is also the menuTitle
        // BackendServer gives a member not in its table.
        activity.nativeBridge.setPageInfo("", "back", "menu", 2)
        assertEquals("Home", activity.requireViewById<TextView>(R.id.main_title).text.toString())
        val left = activity.requireViewById<ImageView>(R.id.bar_left_icon).drawable
        // createdFromResId names the resource the shadowed drawable came from, so the icons are
        // compared by resource id.
        assertEquals(R.drawable.ic_arrow_left_white, shadowOf(left).createdFromResId)
        val right = activity.requireViewById<ImageView>(R.id.bar_right_icon).drawable
        assertEquals(R.drawable.ic_plus, shadowOf(right).createdFromResId)
        val bar = activity.requireViewById<android.view.View>(R.id.bar_center).background as ColorDrawable
        assertEquals(ContextCompat.getColor(activity, R.color.menu_blue), bar.color)
        activity.requireViewById<android.view.View>(R.id.bar_left).performClick()
        // With the back icon set, the left bar button finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun appSettingOpensThePushScreen() {
        val activity = started()
        activity.nativeBridge.setParentsAppSetting()
        assertEquals(PushSettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Suppress("DEPRECATION")
    @Test
    fun webClientRoutesEachKindOfLink() {
        val activity = started()
        val client = shadowOf(activity.webView).webViewClient
        // A plain link is loaded in the same WebView.
        client.shouldOverrideUrlLoading(activity.webView, "http://127.0.0.1/page")
        assertEquals("http://127.0.0.1/page", activity.loadedUrl)

        // A link with exBrowser=Y is taken over and handed to a started activity as its data.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "http://127.0.0.1/out?exBrowser=Y"))
        assertEquals("http://127.0.0.1/out?exBrowser=Y", shadowOf(activity).nextStartedActivity.dataString)

        val intentUrl = "intent://pay#Intent;scheme=card;package=com.example.card;end"
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, intentUrl))
        // No app with package com.example.card is installed under Robolectric, so the intent link
        // becomes that package's market page.
        assertEquals("market://details?id=com.example.card", shadowOf(activity).nextStartedActivity.dataString)

        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "ispmobile://pay?order=1"))
        // The ispmobile link is consumed without starting any activity here.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun fileChooserHandsThePickedImageBack() {
        val activity = started()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        var picked: Array<Uri>? = null
        shadowOf(activity.webView).webChromeClient.onShowFileChooser(activity.webView, ValueCallback { picked = it }, null)
        // The chooser is started for a result, so its intent is what receiveResult must answer.
        val chooser = shadowOf(activity).nextStartedActivityForResult
        val image = Uri.parse("content://media/external/images/1")
        // The image URI sent back as the result's data must reach the ValueCallback as a
        // one-element array.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(image))
        assertArrayEquals(arrayOf(image), picked)
    }

    @Test
    fun permissionsAreGrantedOnlyWhenEveryOneIsHeld() {
        val activity = started()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val wanted = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        var granted = false
        WebBridge(activity).requestPermissions(wanted, 3, object : PermissionCallback {
            override fun onGranted() { granted = true }
            override fun onError(message: String) { }
        })
        // Only CAMERA is held and RECORD_AUDIO is missing, so onGranted is not called. The request
        // names both permissions, not just the missing one.
        assertFalse(granted)
        assertArrayEquals(wanted, shadowOf(activity).lastRequestedPermission.requestedPermissions)
    }

    @Suppress("DEPRECATION")
    @Test
    fun aNewWindowOpensItsAddressExternally() {
        val activity = started()
        // onCreateWindow must put the new WebView into this transport, which travels as the
        // message's obj.
        val transport = activity.webView.WebViewTransport()
        val message = Handler(Looper.getMainLooper()).obtainMessage(0, transport)
        assertTrue(shadowOf(activity.webView).webChromeClient.onCreateWindow(activity.webView, false, true, message))
        val window = transport.webView
        // A link in the new window is not loaded there but handed to a started activity.
        assertTrue(shadowOf(window).webViewClient.shouldOverrideUrlLoading(window, "http://127.0.0.1/notice"))
        assertEquals("http://127.0.0.1/notice", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun downloadFileEnqueuesTheDownload() {
        val activity = started()
        activity.nativeBridge.downloadFileApp("http://127.0.0.1/files/report.pdf", "report.pdf")
        // The DownloadManager shadow counts exactly one enqueued request.
        assertEquals(1, shadowOf(activity.getSystemService(DownloadManager::class.java)).requestCount)
    }

    @Test
    fun sharePhotoSendsTheFetchedFileOrShowsTheError() {
        val activity = started()
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("photo-bytes"))
            server.enqueue(MockResponse().setResponseCode(404))
            activity.nativeBridge.sharePhoto(server.url("/photo.jpg").toString(), "photo.jpg")
            waitFor { shadowOf(activity).peekNextStartedActivity() != null }
            // The started activity is a chooser, which wraps the ACTION_SEND intent in
            // EXTRA_INTENT.
            val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            assertEquals("com.mbest.mom.fileprovider", uri.authority)
            // Reading the shared URI back shows that the fetched bytes reached the file the
            // provider serves.
            assertEquals("photo-bytes", activity.contentResolver.openInputStream(uri)!!.reader().readText())

            activity.nativeBridge.sharePhoto(server.url("/missing.jpg").toString(), "missing.jpg")
            waitFor { ShadowDialog.getShownDialogs().any { it is MessageDialog } }
            // The 404 shows a MessageDialog instead of starting a share.
            assertNull(shadowOf(activity).nextStartedActivity)
        }
    }

    @Test
    fun jsConfirmCancelButtonCancelsTheResult() {
        val activity = started()
        // Shadow.newInstanceOf builds a JsResult whose shadow records whether cancel was called.
        val result = Shadow.newInstanceOf(JsResult::class.java)
        assertTrue(shadowOf(activity.webView).webChromeClient.onJsConfirm(activity.webView, "", "Delete?", result))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Dialog button clicks are delivered through a handler message, so the main looper must
        // run before the result is cancelled.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(result).wasCancelled())
    }

    @Suppress("DEPRECATION")
    @Test
    fun loadErrorShowsItsDescriptionOrTheOfflineMessage() {
        val activity = started()
        val client = shadowOf(activity.webView).webViewClient
        // Takes the last MessageDialog shown, so each check reads the newest error.
        fun shownMessage() = ShadowDialog.getShownDialogs().filterIsInstance<MessageDialog>().last()
        client.onReceivedError(activity.webView, -2, "net::ERR_NAME_NOT_RESOLVED", "http://127.0.0.1/x")
        assertEquals("net::ERR_NAME_NOT_RESOLVED", shownMessage().binding.leftMessageView.text.toString())
        shownMessage().binding.okView.performClick()

        goOffline()
        client.onReceivedError(activity.webView, -2, "net::ERR_NAME_NOT_RESOLVED", "http://127.0.0.1/x")
        // Offline, the same error shows the app's no-internet text instead of the WebView's
        // description.
        assertEquals(activity.getString(R.string.error_web_no_internet), shownMessage().binding.leftMessageView.text.toString())
    }
}

/*
 * Hosts the web flow in one WebView. onCreate adds the JavaScript interface and both clients,
 * stops on a rooted device or on a traced build that is not debuggable, and loads the start page
 * only after the key check succeeds. Pages then call back through BridgeListener and
 * WebViewListener, and the callbacks that touch views wrap their work in runOnUiThread. File
 * picking uses state kept in WebBridge: filePathCallback, requestCall and imageUri carry one
 * request from showFileChooser through the permission result and the chooser to onActivityResult.
 */
package com.mbest.mom

import android.Manifest
import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.binding.WebPageBinding
import app.bridge.WebBridgeBase.ExternalAppType
import app.model.RequestCall
import app.model.VersionInfo
import app.network.ResponseListener
import app.ui.dialog.MessageDialog
import app.util.DebugUtils
import app.util.errorMessage
import app.util.isNetworkAvailable
import app.webbridge.MenuStyle
import app.webbridge.PermissionCallback
import app.webbridge.WebBridge
import app.webview.BridgeChromeClient
import app.webview.BridgeListener
import app.webview.BridgeWebViewClient
import app.webview.NativeBridge
import app.webview.ParentsUrls
import app.webview.WebViewListener
import com.mbest.mom.exception.NotInstallApplicationException
import java.io.File
import java.net.URL
import kotlin.concurrent.thread

/**
 * Shows a MessageDialog with the message; OK closes it and then runs onConfirm, cancel (shown on
 * request) only closes it.
 */
fun Context.showMessageDialog(message: String, showCancel: Boolean = false, onConfirm: () -> Unit = {}): Dialog =
    MessageDialog.Builder(this)
        .setLeftMessage(message)
        .setCancelButtonVisible(showCancel)
        .setListener(object : MessageDialog.DialogListener {
            override fun onConfirm(dialog: Dialog) {
                dialog.dismiss()
                // The dialog is dismissed before onConfirm runs, so a finish() there leaves no
                // dialog showing.
                onConfirm()
            }

            override fun onCancel(dialog: Dialog) {
                dialog.dismiss()
            }
        })
        .build()
        .also { it.show() }

/**
 * The web screen: checks the device and the app's keys, then loads the start page, with the
 * JavaScript bridge and the web clients joined to it.
 */
class MainActivity : AppCompatActivity(), BridgeListener, WebViewListener {
    private lateinit var binding: WebPageBinding
    private lateinit var bridge: WebBridge
    private var errorDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bridge = WebBridge(this)

        // The interface is added before any loadUrl because WebView exposes it only to pages
        // loaded after it is added.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.addJavascriptInterface(NativeBridge(this), NativeBridge.bridgeName)
        binding.webView.webViewClient = BridgeWebViewClient(this)
        binding.webView.webChromeClient = BridgeChromeClient(this, this)

        // An attached debugger or tracer is accepted only in a debuggable build; a rooted device
        // is refused in every build.
        val isDebugged = DebugUtils.isDebuggerAttached || DebugUtils.isTracerAttached
        if (bridge.isRooted() || (isDebugged && !DebugUtils.isDebuggable(this))) {
            // Returning here skips the key check, so no page ever loads; finish waits for the
            // user's OK.
            showMessageDialog(getString(R.string.error_invalid_app)) { finish() }
            return
        }

        // verifyKeys gets the package name and a new random string of length KEY_LENGTH. Only
        // success loads the config, fetches the push token and opens the start page; any error
        // shows its message and closes the activity once confirmed.
        bridge.verifyKeys(bridge.getPackageName(), bridge.generateRandomString(KEY_LENGTH),
            object : ResponseListener<VersionInfo> {
                override fun onSuccess(response: VersionInfo) {
                    bridge.loadConfig()
                    bridge.fetchPushToken()
                    binding.webView.loadUrl(startUrl())
                }

                override fun onError(errorCode: Int?, errorMessage: String) {
                    showMessageDialog(errorMessage) { finish() }
                }
            })
    }

    /**
     * The first match wins: an intent parameter appended to loginCodeUrl, else the push URL, else
     * mainUrl when a token is stored, else loginUrl. Example: no parameter, no push URL and a
     * stored token give mainUrl.
     */
    private fun startUrl(): String =
        bridge.getViewIntentParam()?.let { ParentsUrls.loginCodeUrl + it }
            ?: bridge.getPushUrl()
            ?: if (bridge.hasStoredToken()) ParentsUrls.mainUrl else ParentsUrls.loginUrl

    /**
     * Saves the login, fetches the push token again and loads the given url, all on the main
     * thread because WebView calls belong there.
     */
    override fun loginSuccess(id: String, memberName: String, memberKey: String, token: String, url: String) =
        runOnUiThread {
            bridge.saveLoginInfo(id, memberName, memberKey, token)
            bridge.fetchPushToken()
            binding.webView.loadUrl(url)
        }

    override val deviceId: String
        get() = app.util.getDeviceId()

    override val pushId: String
        get() = AppSession.getInstance().pushToken

    /**
     * Clears the session and loads url; logoutSuccess reuses this, so a logout and a failed login
     * end in the same state.
     */
    override fun loginFail(url: String) = runOnUiThread {
        bridge.clearSession()
        binding.webView.loadUrl(url)
    }

    override fun logoutSuccess(url: String) = loginFail(url)

    /**
     * DownloadManager saves fileName under the public Downloads folder and notifies when done;
     * nothing here waits for or tracks the download.
     */
    override fun downloadFile(url: String, fileName: String) {
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        (getSystemService(DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }

    override fun sharePhoto(url: String, fileName: String?) {
        // Without a fileName one fixed cache name is used, so each unnamed share overwrites the
        // same file.
        val file = File(cacheDir, fileName ?: getString(R.string.temp_image_file_name))
        // The copy runs on its own thread because network reads are not allowed on the main
        // thread; the chooser and any error dialog are posted back to it.
        thread {
            try {
                URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                runOnUiThread {
                    val send = Intent(Intent.ACTION_SEND)
                        .setType("image/*")
                        .putExtra(Intent.EXTRA_STREAM, bridge.getFileUri(file))
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(Intent.createChooser(send, null))
                }
            } catch (e: Exception) {
                runOnUiThread { showMessageDialog(e.errorMessage(this)) }
            }
        }
    }

    override fun setPageInfo(title: String?, leftAction: String?, rightAction: String?, menuType: Int) =
        runOnUiThread {
            // memberType 1 and menuType choose the style, and every style but WHITE is a dark bar
            // with white title text. A null or empty title falls back to the config's menuTitle.
            val style = bridge.getMenuStyle(AppSession.getInstance().memberType == 1, menuType)
            val isDarkBar = style != MenuStyle.WHITE
            binding.titleView.text = if (title.isNullOrEmpty()) AppSession.getInstance().menuTitle else title
            binding.titleView.setTextColor(
                ContextCompat.getColor(this, if (isDarkBar) R.color.menu_white else R.color.text_dark))
            // The when covers every MenuStyle, so a new style fails to compile until it gets a
            // colour here.
            binding.centerLayout.setBackgroundResource(
                when (style) {
                    MenuStyle.BLUE -> R.color.menu_blue
                    MenuStyle.BROWN -> R.color.menu_brown
                    MenuStyle.WHITE -> R.color.menu_white
                })
            showBarButton(binding.leftLayout, binding.leftIconView, leftAction, isDarkBar)
            showBarButton(binding.rightLayout, binding.rightIconView, rightAction, isDarkBar)
        }

    /**
     * A null action, or one with no icon from getButtonIcon, hides the button. The listener is
     * still set and ignores unknown actions, and back finishes the activity only when the WebView
     * has no history.
     */
    private fun showBarButton(layout: RelativeLayout, icon: ImageView, action: String?, isDarkBar: Boolean) {
        val iconRes = action?.let { bridge.getButtonIcon(isDarkBar, it) }
        layout.visibility = if (iconRes == null) View.GONE else View.VISIBLE
        iconRes?.let { icon.setImageResource(it) }
        layout.setOnClickListener {
            when (action) {
                "back" -> if (binding.webView.canGoBack()) binding.webView.goBack() else finish()
                "home" -> binding.webView.loadUrl(ParentsUrls.mainUrl)
                "reload" -> binding.webView.reload()
                "menu" -> setParentsAppSetting()
            }
        }
    }

    override fun setParentsAppSetting() = runOnUiThread {
        startActivity(Intent(this, PushSettingActivity::class.java))
    }

    override fun openExternalBrowser(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * When nothing resolves the intent, its package's store page opens if a package is set, and
     * the exception is still thrown, so the caller always learns the app was missing.
     */
    override fun startExternalApp(intent: Intent, type: ExternalAppType) {
        if (bridge.isIntentUnresolvable(intent)) {
            intent.`package`?.let {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$it")))
            }
            throw NotInstallApplicationException("No app for $type: ${intent.dataString}")
        }
        startActivity(intent)
    }

    /**
     * A callback page follows a change on the server side, so the member's config is read again.
     */
    override fun onCallbackUrl(url: String) {
        bridge.loadConfig()
    }

    override fun loadHttpUrl(strUrl: String) {
        binding.webView.loadUrl(strUrl)
    }

    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
        binding.progressBar.show()
    }

    override fun onPageFinished(url: String) {
        binding.progressBar.hide()
    }

    override fun onProgress(newProgress: Int) {
        binding.progressBar.progress = newProgress
    }

    /**
     * This callback shows every error, while onRequestError passes on main-frame failures only, so
     * failed subresources stay silent there.
     */
    override fun onLoadError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        showLoadError(description)
    }

    override fun onRequestError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if (request?.isForMainFrame == true) showLoadError(error?.description)
    }

    /**
     * One dialog at a time: a main-frame error reaches both error callbacks.
     */
    private fun showLoadError(description: CharSequence?) {
        if (errorDialog?.isShowing == true) return
        // Connectivity is checked first: offline always shows the no-internet text. Online, the
        // description is used unless it is null or empty, in which case the default text is shown.
        val message = when {
            !isNetworkAvailable() -> getString(R.string.error_web_no_internet)
            description.isNullOrEmpty() -> getString(R.string.default_error_msg)
            else -> description.toString()
        }
        errorDialog = showMessageDialog(message)
    }

    override fun showFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // A callback still pending from an earlier chooser is answered with null first, because
        // WebView expects exactly one answer per callback. Returning true keeps the new callback
        // here until the permission outcome either opens the chooser or sends back null.
        bridge.filePathCallback?.onReceiveValue(null)
        bridge.filePathCallback = filePathCallback
        val callback = object : PermissionCallback {
            override fun onGranted() = openFileChooser()

            override fun onError(message: String) = returnFiles(null)
        }
        // Stored before the request so that onRequestPermissionsResult can match REQUEST_CAMERA to
        // this callback.
        bridge.requestCall = RequestCall(REQUEST_CAMERA, callback)
        bridge.requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA, callback)
        return true
    }

    @Suppress("DEPRECATION")
    private fun openFileChooser() {
        val gallery = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("image/*")
        val chooser = Intent.createChooser(gallery, null)
        // The camera is offered as an extra choice only when one is present; it writes its picture
        // to bridge.imageUri, which the write grant opens to it.
        if (bridge.isCameraAvailable()) {
            val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, bridge.imageUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(camera))
        }
        startActivityForResult(chooser, REQUEST_FILE)
    }

    /**
     * Each callback gets one answer; clearing it makes later calls do nothing until a new chooser
     * stores another one.
     */
    private fun returnFiles(files: Array<Uri>?) {
        bridge.filePathCallback?.onReceiveValue(files)
        bridge.filePathCallback = null
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Example: OK with no data returns imageUri, while a cancel returns null, which still ends
        // the page's chooser.
        if (requestCode != REQUEST_FILE) return
        // No data means the camera wrote its picture to imageUri.
        returnFiles(if (resultCode == RESULT_OK) arrayOf(data?.data ?: bridge.imageUri) else null)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the pending request with the same code is handled and then cleared, so a repeated
        // or unrelated result is ignored. An empty grant array, as after an interrupted request,
        // counts as denial.
        val call = bridge.requestCall?.takeIf { it.requestCode == requestCode } ?: return
        bridge.requestCall = null
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            call.callback.onGranted()
        } else {
            call.callback.onError(getString(R.string.default_error_msg))
        }
    }

    companion object {
        private const val KEY_LENGTH = 16
        private const val REQUEST_CAMERA = 1
        private const val REQUEST_FILE = 2
    }
}

/*
 * Connects the WebView's browser-side events to the host activity. New-window requests get a
 * hidden WebView whose first navigation is sent out as an ACTION_VIEW intent. JavaScript alert()
 * and confirm() are shown as native dialogs that always answer the waiting JsResult. Progress
 * changes and file-chooser requests are passed to the WebViewListener, which owns the file-chooser
 * callback.
 */
package app.webview

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

/**
 * WebView Chrome Client
 * JavaScript dialog, 파일 업로드, 프로그레스 변화 처리
 */
class BridgeChromeClient(
    private val activity: AppCompatActivity,
    private val webViewListener: WebViewListener
) : WebChromeClient() {

    /**
     * 새 창 생성 요청 처리
     * 하이퍼링크가 새 창·탭을 통해 외부 브라우저를 호출하는 경우 가로채기
     */
    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        try {
            // If the message is null, or does not carry a WebViewTransport, the default handling
            // takes over, because no window can be given back.
            val transport = resultMsg?.obj as? WebView.WebViewTransport ?: return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
            // The new window's first address is the one the page opens, whether a link, a button
            // or a script asked for it.
            val newWindow = WebView(activity)
            newWindow.webViewClient = object : WebViewClient() {
                @Suppress("DEPRECATION")
                override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    activity.startActivity(browserIntent)
                    // Returning true stops the hidden window from loading the address itself, so
                    // it never shows content.
                    return true
                }
            }
            // The transport must hold the new WebView before the message is sent, because the
            // receiver reads it from the transport.
            transport.webView = newWindow
            resultMsg.sendToTarget()

            return true
        } catch (e: Exception) {
            // Any exception while building the window falls back to the default, which reports
            // that no window was created.
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
        }
    }

    /**
     * JavaScript alert() 처리
     */
    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        val dialog = AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _: DialogInterface, _: Int ->
                result.confirm()
            }
            .setCancelable(false)
            .create()

        // Any dismissal answers the script with cancel, so a dialog closed other than by its
        // button still releases the waiting alert() call.
        dialog.setOnDismissListener { result.cancel() }

        // A finishing activity cannot show a dialog, so the script is answered at once and does
        // not block.
        if (activity.isFinishing) {
            result.confirm()
        } else {
            dialog.show()
        }

        // Returning true tells the WebView this client answers the result.
        return true
    }

    /**
     * JavaScript confirm() 처리
     */
    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        val dialog = AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _: DialogInterface, _: Int ->
                result.confirm()
            }
            .setNegativeButton(android.R.string.cancel) { _: DialogInterface, _: Int ->
                result.cancel()
            }
            .setCancelable(false)
            .create()

        dialog.setOnDismissListener { result.cancel() }

        if (activity.isFinishing) {
            // A finishing activity makes confirm() return false in the page, the same as pressing
            // Cancel.
            result.cancel()
        } else {
            dialog.show()
        }

        return true
    }

    /**
     * 페이지 로딩 프로그레스 변화 처리
     */
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Progress arrives in the 0 to 100 range.
        webViewListener.onProgress(newProgress)
    }

    /**
     * 파일 선택 요청 처리
     */
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // The listener's return value is passed back unchanged. If it returns true, it must
        // eventually invoke filePathCallback, or the page's file input stays waiting.
        return webViewListener.showFileChooser(webView, filePathCallback, fileChooserParams)
    }
}

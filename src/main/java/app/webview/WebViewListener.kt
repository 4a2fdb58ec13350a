package app.webview

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.bridge.WebBridgeBase

/**
 * WebView 기본 리스너 인터페이스
 * 기본 WebView 동작 처리
 */
interface WebViewListener : WebBridgeBase {
    /**
     * HTTP 링크 로드
     */
    fun loadHttpUrl(strUrl: String)

    /**
     * 페이지 로딩 시작
     */
    fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?)

    /**
     * 페이지 로딩 완료
     */
    fun onPageFinished(url: String)

    /**
     * 로딩 프로그레스 변화 처리
     */
    fun onProgress(newProgress: Int)

    /**
     * 로딩 에러 발생 시 처리
     */
    fun onLoadError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?)

    /**
     * 요청 에러 발생 시 처리
     */
    fun onRequestError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?)

    /**
     * <input type=file> 파일 선택/업로드 요청 처리
     */
    fun showFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean
}

/*
 * Decides, for each navigation, whether the WebView loads a URL itself or hands it to an external
 * app or browser. It also forwards page start, finish and error events to the WebViewListener.
 * Both shouldOverrideUrlLoading overloads end in the string version, where the order of checks
 * sets the priority: callback URLs, then external-browser URLs, then plain http(s), then payment
 * app schemes, then intent parsing. A return of true means the URL was handled outside the
 * WebView; false lets the WebView load it.
 */
package app.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.bridge.ExternalLinkHandler
import app.bridge.WebBridgeBase.ExternalAppType
import com.mbest.mom.exception.NotInstallApplicationException
import java.net.URISyntaxException

/**
 * WebView Client
 * 페이지 로딩 및 외부 링크 처리
 */
class BridgeWebViewClient(private val webViewListener: WebViewListener) :
    WebViewClient(),
    ExternalLinkHandler {

    /**
     * HTTP/HTTPS URL 확인
     */
    private fun isHttpUrl(strUrl: String): Boolean {
        return strUrl.startsWith("http://") || strUrl.startsWith("https://")
    }

    /**
     * 외부 앱 실행
     *
     * @param intent 실행할 Intent
     * @param type 앱 타입
     * @return 실행할 앱을 찾지 못한 경우 false
     */
    private fun launchExternal(intent: Intent, type: ExternalAppType): Boolean {
        // Returns false only when no activity can take the intent, so the WebView then tries the
        // URL itself. A NotInstallApplicationException counts as handled.
        return try {
            webViewListener.startExternalApp(intent, type)
            true
        } catch (e: ActivityNotFoundException) {
            false
        } catch (e: NotInstallApplicationException) {
            true
        }
    }

    /**
     * 브라우저로 URL 열기
     */
    private fun launchBrowser(strUrl: String): Boolean {
        // When no browser can take the URL, it returns false and the WebView loads it instead.
        return try {
            webViewListener.openExternalBrowser(strUrl)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)
        webViewListener.onPageFinished(url)
    }

    /**
     * 페이지 로딩 시작
     */
    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        webViewListener.onPageStarted(view, url, favicon)
    }

    /**
     * This older error overload and the request-based one below report to different listener
     * methods.
     */
    @Suppress("DEPRECATION")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        webViewListener.onLoadError(view, errorCode, description, failingUrl)
    }

    /**
     * URL 로딩 오버라이드 처리
     * 특정 URL 패턴에 따라 외부 앱이나 브라우저로 처리
     */
    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, strUrl: String?): Boolean {
        // A null URL skips every check and goes to the default handling at the end.
        strUrl?.let { url ->
            // 리스너에 알린 뒤 WebView에서 계속 로드
            if (isCallbackUrl(url)) {
                webViewListener.onCallbackUrl(url)
                // The listener is told first, then the default return lets the WebView load the
                // URL as usual.
                return super.shouldOverrideUrlLoading(view, url)
            }

            // 외부 브라우저로 열 URL
            if (isExternalBrowserUrl(url)) {
                return launchBrowser(url)
            }

            // 일반 HTTP/HTTPS 링크
            if (isHttpUrl(url)) {
                // As with callback URLs, the listener is told and the WebView still loads the
                // page.
                webViewListener.loadHttpUrl(url)
                return super.shouldOverrideUrlLoading(view, url)
            }

            // 외부 앱 링크 처리
            if (!isIntentUrl(url)) {
                // 이크레딧
                if (isEcreditUrl(url)) {
                    // These payment checks run only for URLs that are not intent URIs. A match
                    // becomes a VIEW intent for that app type.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    return launchExternal(intent, ExternalAppType.ECREDIT)
                }

                // 모바일 ISP
                if (isMobileIspUrl(url)) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    return launchExternal(intent, ExternalAppType.MOBILE_ISP)
                }

                // 페이나우
                if (isPaynowUrl(url)) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    return launchExternal(intent, ExternalAppType.PAYNOW)
                }
            }

            // Intent URI 처리
            try {
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                // Adding BROWSABLE and clearing component and selector means the intent can only
                // reach activities that accept browsable links, not a class named in the URI.
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                return if (isChromeIntentUrl(url)) {
                    launchExternal(intent, ExternalAppType.CHROME)
                } else {
                    // Non-Chrome intent URIs go to the external browser as the raw string.
                    launchBrowser(url)
                }
            } catch (e: URISyntaxException) {
                // Intent URI 파싱 실패 시 기본 처리로 진행
            }
        }

        // Reached for a null URL or an unparsable intent URI. The default lets the WebView load
        // it.
        return super.shouldOverrideUrlLoading(view, strUrl)
    }

    /**
     * 요청 오류 처리
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        webViewListener.onRequestError(view, request, error)
    }

    /**
     * 요청 오버라이드 처리
     * 요청 URL을 문자열 버전의 shouldOverrideUrlLoading으로 넘김
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Newer WebViews call this overload, so the request URL is routed through the string
        // version, keeping one set of rules. A missing request or URL falls back to the default.
        if (request != null && request.url != null) {
            return shouldOverrideUrlLoading(view, request.url.toString())
        }

        return super.shouldOverrideUrlLoading(view, request)
    }
}

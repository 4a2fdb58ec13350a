/*
 * Exposes methods that page JavaScript can call, each marked with @JavascriptInterface, and turns
 * them into calls on a BridgeListener. The WebView runs these methods on its own bridge thread,
 * not the main thread, so the listener must switch threads for UI work. URLs for login, login
 * failure and logout are decoded with urlDecode before use. The values returned by the getters go
 * back to the script as strings.
 */
package app.webview

import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import app.util.urlDecode
import java.io.UnsupportedEncodingException

/**
 * WebView JavaScript Bridge 인터페이스
 * JavaScript에서 Android 네이티브 기능을 호출하기 위한 어노테이션이 붙은 메서드 모음
 *
 * JavaScript에서의 호출 예:
 * window.SnwNativeBridge.setPageInfo("제목", "leftAction", "rightAction", 1)
 * window.SnwNativeBridge.goExBrowser("https://example.com")
 */
class NativeBridge(private val listener: BridgeListener) {

    companion object {
        /**
         * The name under which the page reaches this object, as in window.SnwNativeBridge. The
         * lazy block always gives the same constant.
         */
        val bridgeName: String by lazy {
            "SnwNativeBridge"
        }
    }

    /**
     * 로그인 성공 처리
     * JavaScript: window.SnwNativeBridge.toLoginSuccess(id, name, wk, token, url)
     */
    @JavascriptInterface
    @Throws(UnsupportedEncodingException::class)
    fun toLoginSuccess(
        userID: String,
        userName: String,
        userKey: String,
        autoLoginToken: String,
        moveUrl: String
    ) {
        // Only moveUrl is decoded; the ID, name, key and token are passed through as received.
        listener.loginSuccess(userID, userName, userKey, autoLoginToken, moveUrl.urlDecode())
    }

    /**
     * 사용자 정보 변경 처리
     * JavaScript: window.SnwNativeBridge.onChangeUser(type, userClass, grade)
     */
    @JavascriptInterface
    fun onChangeUser(type: String?, `class`: String, grade: String?) {
        // 현재 구현 없음 (빈 메서드)
    }

    /**
     * 로그인 실패 처리
     * JavaScript: window.SnwNativeBridge.toLoginFail(url)
     */
    @JavascriptInterface
    @Throws(UnsupportedEncodingException::class)
    fun toLoginFail(moveUrl: String) {
        listener.loginFail(moveUrl.urlDecode())
    }

    /**
     * 로그아웃 성공 처리
     * JavaScript: window.SnwNativeBridge.toLogoutSuccess(url)
     */
    @JavascriptInterface
    @Throws(UnsupportedEncodingException::class)
    fun toLogoutSuccess(url: String) {
        // Session cookies are cleared before the listener runs. With a null callback, nothing
        // reports when the removal finishes.
        CookieManager.getInstance().removeSessionCookies(null)
        listener.logoutSuccess(url.urlDecode())
    }

    /**
     * 페이지 정보 설정 (타이틀, 버튼 텍스트, 메뉴 타입)
     * JavaScript: window.SnwNativeBridge.setPageInfo(title, leftAction, rightAction, menuType)
     *
     * @param title 페이지 제목
     * @param leftAction 왼쪽 버튼의 action
     * @param rightAction 오른쪽 버튼의 action
     * @param menuType 메뉴 타입
     */
    @JavascriptInterface
    fun setPageInfo(title: String, leftAction: String, rightAction: String, menuType: Int) {
        // The page passes non-null strings, while the listener also accepts nulls.
        listener.setPageInfo(title, leftAction, rightAction, menuType)
    }

    /**
     * Device ID 반환
     * JavaScript: window.SnwNativeBridge.snwGetDeviceId()
     */
    @JavascriptInterface
    fun snwGetDeviceId(): String {
        // Whatever the listener returns is what the script receives.
        return listener.deviceId
    }

    /**
     * 파일 다운로드
     * JavaScript: window.SnwNativeBridge.downloadFileApp(url, fileName)
     */
    @JavascriptInterface
    fun downloadFileApp(url: String, fileName: String) {
        listener.downloadFile(url, fileName)
    }

    /**
     * 파일 다운로드 (예외 처리 포함)
     * JavaScript: window.SnwNativeBridge.downloadFileApp(url, fileName, fileException)
     */
    @JavascriptInterface
    fun downloadFileApp(url: String, fileName: String, fileException: String) {
        // Sends the same two values to the listener as the two-argument form.
        listener.downloadFile(url, fileName)
    }

    /**
     * 파일 전송 (downloadFileApp과 동일)
     * JavaScript: window.SnwNativeBridge.sendPhotoApp(url, fileName)
     */
    @JavascriptInterface
    fun sendPhotoApp(url: String, fileName: String) {
        // Goes to downloadFile, not to sharePhoto.
        listener.downloadFile(url, fileName)
    }

    /**
     * 부모 앱 설정
     * JavaScript: window.SnwNativeBridge.setParentsAppSetting()
     */
    @JavascriptInterface
    fun setParentsAppSetting() {
        // setParentsAppSetting and openExternalBrowser are declared on WebBridgeBase, which
        // BridgeListener extends.
        listener.setParentsAppSetting()
    }

    /**
     * 외부 브라우저에서 URL 열기
     * JavaScript: window.SnwNativeBridge.goExBrowser(url)
     */
    @JavascriptInterface
    fun goExBrowser(url: String) {
        listener.openExternalBrowser(url)
    }

    /**
     * Push ID 반환
     * JavaScript: window.SnwNativeBridge.snwGetPushId()
     */
    @JavascriptInterface
    fun snwGetPushId(): String {
        // Returned to the calling script as is.
        return listener.pushId
    }

    /**
     * 사진 공유
     * JavaScript: window.SnwNativeBridge.sharePhoto(url, fileName)
     */
    @JavascriptInterface
    fun sharePhoto(url: String, fileName: String) {
        listener.sharePhoto(url, fileName)
    }
}

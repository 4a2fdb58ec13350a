package app.webview

import app.bridge.WebBridgeBase

/**
 * WebView Bridge 리스너 인터페이스
 * JavaScript에서 네이티브 기능 호출 시 사용되는 콜백
 */
interface BridgeListener : WebBridgeBase {
    /**
     * 로그인 성공 처리
     *
     * @param id 사용자 ID
     * @param memberName 회원 이름
     * @param memberKey 사용자 키
     * @param token 자동 로그인 토큰
     * @param url 로그인 성공 후 이동할 URL
     */
    fun loginSuccess(id: String, memberName: String, memberKey: String, token: String, url: String)

    /**
     * Device ID 반환
     */
    val deviceId: String

    /**
     * Push ID 반환
     */
    val pushId: String

    /**
     * 로그인 실패 처리
     *
     * @param url 로그인 실패 후 이동할 URL
     */
    fun loginFail(url: String)

    /**
     * 리소스, 파일 다운로드
     *
     * @param url 다운로드할 URL
     * @param fileName 생성할 파일명
     */
    fun downloadFile(url: String, fileName: String)

    /**
     * 로그아웃 성공 처리
     *
     * @param url 로그아웃 후 이동할 URL
     */
    fun logoutSuccess(url: String)

    /**
     * 페이지 정보 설정 (타이틀, 버튼 텍스트 설정 등)
     *
     * @param title 페이지 제목
     * @param leftAction 왼쪽 버튼의 action
     * @param rightAction 오른쪽 버튼의 action
     * @param menuType 메뉴 타입
     */
    fun setPageInfo(title: String?, leftAction: String?, rightAction: String?, menuType: Int)

    /**
     * 사진 공유
     *
     * @param url 공유할 사진 URL
     * @param fileName 공유한 파일명
     */
    fun sharePhoto(url: String, fileName: String?)
}

/*
 * Builds the parent app's page addresses once, on first access, by appending relative paths to
 * ApiConfig's base URL, which therefore needs a trailing slash; loginCodeUrl expects a code
 * appended.
 */
package app.webview

import app.network.ApiConfig

object ParentsUrls {

    val mainUrl: String
    val loginUrl: String
    val loginCodeUrl: String
    val logoutUrl: String

    init {
        loginUrl = ApiConfig.getBaseUrl() + "app/parents_2019/memreg/login/login.asp"
        loginCodeUrl = ApiConfig.getBaseUrl() + "app/parents_2019/memreg/login/login.asp?loginCode="
        logoutUrl = ApiConfig.getBaseUrl() + "app/parents_2019/memreg/login/logout_ex.asp?repage=/app/parents_2019/member/login/login.asp"
        mainUrl = ApiConfig.getBaseUrl() + "app/parents_2019/main/default.asp"
    }
}

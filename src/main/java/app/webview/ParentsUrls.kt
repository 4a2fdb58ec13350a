package app.webview

import app.network.ApiConfig

object ParentsUrls {

    val mainUrl: String
    val loginUrl: String
    val loginCodeUrl: String
    val logoutUrl: String

    init {
        val apiConfig = ApiConfig

        loginUrl = apiConfig.getBaseUrl() + "app/parents_2019/memreg/login/login.asp"
        loginCodeUrl = apiConfig.getBaseUrl() + "app/parents_2019/memreg/login/login.asp?loginCode="
        logoutUrl = apiConfig.getBaseUrl() + "app/parents_2019/memreg/login/logout_ex.asp?repage=/app/parents_2019/member/login/login.asp"
        mainUrl = apiConfig.getBaseUrl() + "app/parents_2019/main/default.asp"
    }
}

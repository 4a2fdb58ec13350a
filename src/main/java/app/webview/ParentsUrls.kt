package app.webview

import app.network.ApiConfig

object ParentsUrls {

    val mainUrl: String
    val loginUrl: String
    val loginCodeUrl: String
    val logoutUrl: String

    init {
        val apiConfig = ApiConfig

        loginUrl = apiConfig.baseUrl + "app/parents_2019/memreg/login/login.asp"
        loginCodeUrl = apiConfig.baseUrl + "app/parents_2019/memreg/login/login.asp?loginCode="
        logoutUrl = apiConfig.baseUrl + "app/parents_2019/memreg/login/logout_ex.asp?repage=/app/parents_2019/member/login/login.asp"
        mainUrl = apiConfig.baseUrl + "app/parents_2019/main/default.asp"
    }
}

package app.network

object ApiConfig {
    /**
     * Root for every request; Retrofit requires it to end with a slash.
     */
    private val baseUrl: String = "https://m.service.example/"
    private val fallbackUrl: String = "https://m.service.example/"

    fun getBaseUrl(): String = baseUrl
}

package app.network

object ApiConfig {
    /**
     * Root for every request; Retrofit requires it to end with a slash. The system property
     * api.baseUrl replaces it.
     */
    private val baseUrl: String = System.getProperty("api.baseUrl") ?: "https://m.service.example/"
    private val fallbackUrl: String = "https://m.service.example/"

    fun getBaseUrl(): String = baseUrl
}

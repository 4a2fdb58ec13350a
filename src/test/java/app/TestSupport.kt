/*
 * Helpers that let Robolectric tests reach a local backend, cut connectivity, and wait on the main
 * looper for asynchronous answers.
 */
package app

import android.app.Application
import android.net.ConnectivityManager
import android.os.Looper
import androidx.core.content.FileProvider
import backend.BackendServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The backend stand-in, started once; the app reaches it through api.baseUrl. */
val backend: BackendServer by lazy {
    // System.setProperty runs inside the lazy initializer, so api.baseUrl is set only when a test
    // first touches backend, as PushConfigModelTest's setUp does.
    BackendServer(0).also { System.setProperty("api.baseUrl", it.baseUrl()) }
}

val app: Application get() = RuntimeEnvironment.getApplication()

fun goOffline() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

/** Runs the main looper until the condition holds, as Retrofit posts its answers there. */
fun waitFor(condition: () -> Boolean) {
    // Gives up after ten seconds with IllegalStateException; each round idles the main looper and
    // then sleeps 10 ms so background calls can finish.
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** FileProvider keeps the first cache folder it saw in a static map; each test has its own folder. */
fun resetFileProvider() =
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

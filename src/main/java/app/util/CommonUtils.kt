/*
 * Shared helpers: picking a cache folder by API level, URL decoding, a device id with a random
 * fallback, SHA-256 hex hashing, fallback error text for exceptions and a connectivity check.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Environment
import com.mbest.mom.AppSession
import com.mbest.mom.R
import java.io.File
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID

fun Context.cacheDirectory(): File {
    // From Android N the app's internal cache is used; earlier versions build a nested folder
    // under external storage from two string resources and create it when absent.
    val cacheDirectory = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        cacheDir
    }
    else {
        val rootDirectory = Environment.getExternalStorageDirectory().absolutePath
        val sep = File.separator
        val folderPrimary = getString(R.string.app_name)
        val folderAlternative = getString(R.string.app_name_small)

        File("${rootDirectory}${sep}${folderPrimary}${sep}${folderAlternative}").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
    }

    return cacheDirectory
}

fun String.urlDecode(): String {
    return URLDecoder.decode(this, "UTF-8")
}

fun getDeviceId(): String {
    // A stored id is returned as is; when it is empty a random UUID is made but not saved here, so
    // each such call gives a different value.
    return AppSession.getPreferences().getDeviceId().let {
        if (it.isNotEmpty()) it else UUID.randomUUID().toString()
    }
}

fun String.sha256(): String {
    return try {
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(this.toByteArray())
        val messageDigest = digest.digest()
        val hexString = StringBuilder()
        for (aMessageDigest in messageDigest) {
            // Masking with 0xFF maps a signed byte to 0..255, so -1 becomes ff and 10 becomes a,
            // which the loop pads to 0a; 32 digest bytes give 64 hex characters.
            val h = StringBuilder(Integer.toHexString(aMessageDigest.toInt() and 0xFF))

            while (h.length < 2) {
                h.insert(0, "0")
            }
            hexString.append(h)
        }
        hexString.toString()
    }
    catch (e: NoSuchAlgorithmException) {
        ""
    }

}

fun Exception.errorMessage(context: Context): String {
    return if (this.message.isNullOrEmpty()) context.getString(R.string.default_error_msg) else this.message!!
}

@Suppress("DEPRECATION")
fun Context.isNetworkAvailable(): Boolean {
    val conn = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworkInfo = conn.activeNetworkInfo
    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
}

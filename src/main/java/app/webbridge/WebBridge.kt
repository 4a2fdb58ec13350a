/*
 * Gathers device, session and platform helpers for a web-facing host screen. Login and config
 * requests go through ParentRepository with callbacks that report to a listener or write into the
 * AppSession singleton, which saveLoginInfo fills and clearSession empties. Helpers that need an
 * Activity take it from the constructor's context and answer with null or an error callback when
 * that context is not one. The image URI is fixed once, at construction.
 */
package app.webbridge

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Build
import android.webkit.ValueCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.model.RequestCall
import app.model.VersionInfo
import app.network.ParentRepository
import app.network.ResponseListener
import app.util.getDeviceId
import app.util.isNetworkAvailable
import app.util.sha256
import app.util.ImageUploader
import com.google.firebase.messaging.FirebaseMessaging
import com.mbest.mom.AppSession
import com.mbest.mom.R
import java.io.File

class WebBridge(val context: Context) {
    private val imageUploader by lazy { ImageUploader(context) }
    /**
     * Reading imageUploader here creates it while WebBridge is being built, so the lazy
     * delegate gives no deferral.
     */
    val imageUri = imageUploader.getImageUri()

    /**
     * Null when the context is not an AppCompatActivity; the cast runs on first use and its result
     * is reused.
     */
    private val activity by lazy { context as? AppCompatActivity }

    private var isEnabled = false
    val isEnabledState: Boolean
        get() = isEnabled

    var requestCall: RequestCall? = null
    var userInfo: Pair<String, String>? = null
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var pendingIntent: Intent? = null

    /**
     * Runs asynchronously: on success the token is both stored in AppSession and registered with
     * the backend, while a failed task or null result changes nothing and reports no error.
     */
    fun fetchPushToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) return@addOnCompleteListener

            val token = task.result ?: return@addOnCompleteListener
            AppSession.getInstance().pushToken = token
            ParentRepository.getInstance().registerDevice(token)
        }
    }

    /**
     * An empty string counts as absent, so a stored blank token reads as no token.
     */
    fun hasStoredToken(): Boolean =
        AppSession.getInstance().autoLoginToken.isNotEmpty()

    fun hasSavedUserId(): Boolean =
        AppSession.getInstance().userId.isNotEmpty()

    /**
     * Null if there is no AppCompatActivity, its intent has no extras, or the push URL extra is
     * missing.
     */
    fun getPushUrl(): String? = activity?.intent?.extras?.getString("meta_url_from_push_msg")

    /**
     * resolveActivity with flags 0 returns null when no installed activity matches the intent.
     */
    fun isIntentUnresolvable(intent: Intent): Boolean =
        context.packageManager.resolveActivity(intent, 0) == null

    /**
     * Only a VIEW intent's data URI is examined; any other action, missing data or missing query
     * parameter gives null, and the catch turns any exception from the lookup into null as well.
     */
    fun getViewIntentParam(): String? =
        if (context is Activity) {
            try {
                context.intent.takeIf { it.action == Intent.ACTION_VIEW }
                    ?.data?.getQueryParameter(context.getString(R.string.query_param_name_v_intent))
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }

    /**
     * Only menuType 2 picks between BLUE and BROWN by the flag; any other value, such as 0 or 3,
     * yields WHITE.
     */
    fun getMenuStyle(isMbestMenuMode: Boolean, menuType: Int): MenuStyle =
        when (menuType) {
            2 -> if (isMbestMenuMode) MenuStyle.BLUE else MenuStyle.BROWN
            else -> MenuStyle.WHITE
        }


    fun saveLoginInfo(userID: String, userName: String, userKey: String, autoLoginToken: String) {
        AppSession.getInstance().userId = userID
        AppSession.getInstance().userKey = userKey
        // The device ID is taken from getDeviceId at save time rather than passed in.
        AppSession.getInstance().deviceId = getDeviceId()
        AppSession.getInstance().autoLoginToken = autoLoginToken
    }

    /**
     * Offline, the listener gets a null code and a message and no request is made. Otherwise the
     * expected key is sha256 of validKey, a fixed string and signingKey joined in that order,
     * which LoginCallback compares with the key the server returns.
     */
    fun verifyKeys(signingKey: String, validKey: String, listener: ResponseListener<VersionInfo>) {
        if (!context.isNetworkAvailable()) {
            listener.onError(null, getStringRes(R.string.error_web_no_internet))
            return
        }
        val localValidKey =
            (validKey + "YOUR_SALT_HERE" + signingKey).sha256()

        ParentRepository.getInstance().fetchVersion(
            signingKey, validKey,
            LoginCallback(localValidKey, listener, this@WebBridge, context)
        )
    }
    fun getStringRes(resID: Int): String = context.getString(resID)

    /**
     * An empty permissions array counts as all granted. When a system prompt is shown, its result
     * arrives in the activity's onRequestPermissionsResult under requestCode, not through
     * listener.
     */
    fun requestPermissions(permissions: Array<String>, requestCode: Int, listener: PermissionCallback) {
        val activity = this.activity
        if (activity == null) {
            listener.onError(getStringRes(R.string.error_activity_null))
            return
        }
        // Counts as granted only when every listed permission is held
        if (permissions.all {
                ContextCompat.checkSelfPermission(activity, it) ==
                        PackageManager.PERMISSION_GRANTED
            }) {
            listener.onGranted()
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }
    }

    /**
     * Resets the fields saveLoginInfo sets plus isLoggedIn; pushToken, menuTitle and memberType
     * are kept.
     */
    fun clearSession() {
        AppSession.getInstance().apply {
            userId = ""
            userKey = ""
            autoLoginToken = ""
            deviceId = ""
            isLoggedIn = false
        }
    }

    /**
     * The authority is the package name plus ".fileprovider"; getUriForFile throws
     * IllegalArgumentException if no provider with that authority covers the file's directory.
     */
    fun getFileUri(file: File): Uri =
        FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)

    /**
     * Each of the length characters is drawn independently from 62 letters and digits; a length of
     * 0 or less gives an empty string because the range 1..length is empty.
     */
    fun generateRandomString(length: Int): String {
        val chars = ('A'..'Z') + ('a'..'z') + ('0'..'9')
        return (1..length)
            .map { chars.random() }
            .joinToString("")
    }

    /**
     * True only when the camera service exists and lists at least one camera ID.
     */
    fun isCameraAvailable(): Boolean {
        val cameraManager =
            context.getSystemService(Context.CAMERA_SERVICE) as? CameraManager
        if (cameraManager == null) return false

        val cameraIds = cameraManager.cameraIdList
        return cameraIds != null && cameraIds.isNotEmpty()
    }

    fun isRooted(): Boolean {
        val paths = if (Build.MODEL == "") arrayOf(
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/system/su",
            "/system/bin/.ext/.su",
            "/system/usr/su-backup",
            "/system/xbin/mu",
            "/system/app/Superuser.apk",
            "/system/app/su.apk",
            "/system/data/com.noshufou.android.su",
            "/system/xbin/daemonsu",
            "/system/etc/init.d/99SuperSUDaemon",
            "/system/etc/.has_su_daemon",
            "/system/etc/.installed_su_daemon",
            "/dev/com.koushikdutta.superuser.daemon",
            "/system/xbin/which"
        ) else arrayOf(
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/system/su",
            "/system/bin/.ext/.su",
            "/system/usr/su-backup",
            "/system/xbin/mu",
            "/system/app/Superuser.apk",
            "/system/app/su.apk",
            "/system/data/com.noshufou.android.su",
            "/system/xbin/daemonsu",
            "/system/etc/init.d/99SuperSUDaemon",
            "/system/etc/.has_su_daemon",
            "/system/etc/.installed_su_daemon",
            "/dev/com.koushikdutta.superuser.daemon"
        )

        // The sequence stops at the first path that exists as a regular file; directories with
        // these names do not count.
        return paths
            .asSequence()
            .map(::File)
            .any { it.exists() && it.isFile }
    }

    /**
     * Returns at once; AppSession is updated only when UserConfigCallback succeeds, where
     * loginType 1 marks the user as logged in.
     */
    fun loadConfig() {
        ParentRepository.getInstance().fetchConfig(
            UserConfigCallback(context)
        )
    }

    fun getPackageName(): String = context.packageName

    /**
     * An unknown buttonType gives null, and "menu" uses the same icon whatever isWhiteColor is.
     */
    fun getButtonIcon(isWhiteColor: Boolean, buttonType: String): Int? {
        return when (buttonType) {
            "back" -> if (isWhiteColor) R.drawable.ic_arrow_left_white else R.drawable.ic_arrow_left
            "home" -> if (isWhiteColor) R.drawable.ic_arrow_home_white else R.drawable.ic_arrow_home
            "reload" -> if (isWhiteColor) R.drawable.ic_reload_white else R.drawable.ic_reload
            "menu" -> R.drawable.ic_plus
            else -> null
        }
    }

    /**
     * Presence is detected by getPackageInfo throwing NameNotFoundException; on Android 11 and
     * later, package visibility rules can make an installed package look missing.
     */
    fun isPackageInstalled(pkgName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(
                pkgName,
                PackageManager.GET_ACTIVITIES
            )
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}

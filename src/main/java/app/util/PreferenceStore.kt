/*
 * Reads and writes a fixed set of user, login and push settings in one private SharedPreferences
 * file, with each accessor mapped to a single key in Keys. Getters never return null: missing
 * strings come back empty, the integer as 0 and the booleans as false.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences

class PreferenceStore(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("com.mbest.mom.preferences", Context.MODE_PRIVATE)

    /**
     * These names are the stored identifiers, so renaming one orphans any value already saved
     * under the old name.
     */
    private object Keys {
        const val AUTO_LOGIN_TOKEN = "user_auto_login_token"
        const val DEVICE_ID = "user_device_id"
        const val USER_ID = "user_id"
        const val USER_KEY = "user_key"
        const val PUSH_TOKEN = "push_token"
        const val PUSH_COMBINE_AGREE = "push_combine_agree"
        const val PUSH_SETTING_STATE = "push_setting_state"

        const val PERMISSION_CHECK = "permission_check"
    }

    companion object

    fun getPermissionCheck(): Boolean {
        return preferences.getBoolean(Keys.PERMISSION_CHECK, false)
    }

    fun getAutoLoginToken(): String {
        // The elvis fallback covers a null result, since getString's return is nullable to Kotlin.
        return preferences.getString(Keys.AUTO_LOGIN_TOKEN, "") ?: ""
    }

    fun getDeviceId(): String {
        return preferences.getString(Keys.DEVICE_ID, "") ?: ""
    }

    fun getUserId(): String {
        return preferences.getString(Keys.USER_ID, "") ?: ""
    }

    fun getUserKey(): String {
        return preferences.getString(Keys.USER_KEY, "") ?: ""
    }

    fun getPushToken(): String {
        return preferences.getString(Keys.PUSH_TOKEN, "") ?: ""
    }

    fun getPushCombineAgree(): Int {
        // 0 also stands for never set, so a stored 0 and a missing entry read the same.
        return preferences.getInt(Keys.PUSH_COMBINE_AGREE, 0)
    }

    fun getPushSettingState(): Boolean {
        return preferences.getBoolean(Keys.PUSH_SETTING_STATE, false)
    }

    fun setPushCombineAgree(value: Int) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // later get sees the value right away, but a process death just after may lose it.
        preferences.edit().putInt(Keys.PUSH_COMBINE_AGREE, value).apply()
    }

    fun setPushSettingState(value: Boolean) {
        preferences.edit().putBoolean(Keys.PUSH_SETTING_STATE, value).apply()
    }

    fun setPermissionCheck(value: Boolean) {
        preferences.edit().putBoolean(Keys.PERMISSION_CHECK, value).apply()
    }

    fun setAutoLoginToken(value: String) {
        preferences.edit().putString(Keys.AUTO_LOGIN_TOKEN, value).apply()
    }

    fun setDeviceId(value: String) {
        preferences.edit().putString(Keys.DEVICE_ID, value).apply()
    }

    fun setUserId(value: String) {
        preferences.edit().putString(Keys.USER_ID, value).apply()
    }

    fun setUserKey(value: String) {
        preferences.edit().putString(Keys.USER_KEY, value).apply()
    }

    fun setPushToken(value: String) {
        preferences.edit().putString(Keys.PUSH_TOKEN, value).apply()
    }
}

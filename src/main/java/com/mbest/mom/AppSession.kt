/*
 * Builds the PreferenceStore in onCreate and publishes itself to the companion, so getInstance and
 * getPreferences work only after onCreate has run; earlier calls throw because both read lateinit
 * fields. Each stored property reads or writes PreferenceStore on every access and keeps no copy.
 * menuTitle, isLoggedIn and memberType are plain fields that start at null, false and 0 in each
 * process.
 */
package com.mbest.mom

import android.app.Application
import app.util.PreferenceStore

/**
 * The application. Login and push values live in PreferenceStore; the config answer's values
 * live for the process only.
 */
class AppSession : Application() {
    private lateinit var preferences: PreferenceStore

    var menuTitle: String? = null
    var isLoggedIn: Boolean = false
    /**
     * MainActivity compares this with 1 when it picks the menu style.
     */
    var memberType: Int = 0

    var userId: String
        get() = preferences.getUserId()
        set(value) = preferences.setUserId(value)

    var userKey: String
        get() = preferences.getUserKey()
        set(value) = preferences.setUserKey(value)

    var autoLoginToken: String
        get() = preferences.getAutoLoginToken()
        set(value) = preferences.setAutoLoginToken(value)

    var deviceId: String
        get() = preferences.getDeviceId()
        set(value) = preferences.setDeviceId(value)

    var pushToken: String
        get() = preferences.getPushToken()
        set(value) = preferences.setPushToken(value)

    var isPushReceiving: Boolean
        get() = preferences.getPushSettingState()
        set(value) = preferences.setPushSettingState(value)

    /**
     * PushSettingActivity treats 1 as agreed when it decides whether to ask first.
     */
    var renewAgree: Int
        get() = preferences.getPushCombineAgree()
        set(value) = preferences.setPushCombineAgree(value)

    override fun onCreate() {
        super.onCreate()
        preferences = PreferenceStore(this)
        instance = this
    }

    companion object {
        private lateinit var instance: AppSession

        @JvmStatic
        fun getInstance(): AppSession = instance

        @JvmStatic
        fun getPreferences(): PreferenceStore = instance.preferences
    }
}

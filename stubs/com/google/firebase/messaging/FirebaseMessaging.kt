// Stand-in for the push service's client library (Firebase Cloud Messaging), which can't be had
// here. It hands back a push token that it makes itself, the same one for the whole process.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import java.util.UUID

class FirebaseMessaging private constructor() {
    val token: Task<String>
        get() = Task(localToken)

    companion object {
        private val instance = FirebaseMessaging()
        private val localToken = UUID.randomUUID().toString()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}

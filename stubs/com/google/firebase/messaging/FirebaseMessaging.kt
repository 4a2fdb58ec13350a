// Stand-in for the push service's client library (Firebase Cloud Messaging). The push service that
// this client talks to can't be reached here, so no real token can be made: it hands back a push
// token that it makes itself, the same one for the whole process, as a completed Task.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    /**
     * Already completed with one random per-process token; the library fetches its token
     * asynchronously.
     */
    val token: Task<String>
        get() = Tasks.forResult(localToken)

    companion object {
        private val instance = FirebaseMessaging()
        private val localToken = UUID.randomUUID().toString()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}

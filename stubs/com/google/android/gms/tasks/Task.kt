// Stand-in for the Task API of Google Play services, as the push stand-in returns it: a task that
// is already complete, succeeding when it has a result.
package com.google.android.gms.tasks

class Task<T>(val result: T?) {
    val isSuccessful: Boolean
        get() = result != null

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        listener.onComplete(this)
        return this
    }
}

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

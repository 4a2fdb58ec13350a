/*
 * MainActivity calls onGranted only when every requested permission was granted, and otherwise
 * calls onError with a message.
 */
package app.webbridge

interface PermissionCallback {
    fun onGranted()
    fun onError(message: String)
}

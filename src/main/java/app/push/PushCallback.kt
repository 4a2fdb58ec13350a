/*
 * Receives a push-setting result, error text or server message.
 */
package app.push

interface PushCallback<T> {
    fun onSuccess(response: T)
    fun onError(errorMessage: String)
    fun onMessage(responseMessage: String)
}

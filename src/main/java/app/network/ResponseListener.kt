/*
 * Success and error callbacks; the error code may be null.
 */
package app.network

interface ResponseListener<T> {
    fun onSuccess(response: T)
    fun onError(errorCode: Int?, errorMessage: String)
}

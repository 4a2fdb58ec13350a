/*
 * Gson fills both fields from the reply JSON, and data may arrive null.
 */
package app.model

/**
 * Every answer of the backend: a result code and message, then the data.
 */
class ApiResponse<T>(val result: Result, val data: T) {
    class Result(val code: Int, val message: String)
}

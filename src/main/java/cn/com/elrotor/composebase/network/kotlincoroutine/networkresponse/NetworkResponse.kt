package cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse

import java.io.IOException

/**
 * The outcome of a suspend API call: the parsed body, an error answer from the server (HTTP error
 * status, or a body reporting failure), a network failure, or anything else that went wrong.
 */
sealed class NetworkResponse<out T> {
    data class Success<T>(val body: T) : NetworkResponse<T>()

    /** body: the parsed error answer when there is one, else its raw text; code: the HTTP status. */
    data class ApiError(val body: Any?, val code: Int) : NetworkResponse<Nothing>()

    data class NetworkError(val error: IOException) : NetworkResponse<Nothing>()

    data class UnknownError(val error: Throwable) : NetworkResponse<Nothing>()
}

package cn.com.elrotor.composebase.network.kotlincoroutine.globalerrorhandler

import android.util.Log
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse

/**
 * Sees every failed suspend call before its caller does. It logs the failure and tells the
 * registered listeners (for example to react to an expired login).
 */
class GlobalErrorHandler {
    fun interface Listener {
        fun onError(url: String, response: NetworkResponse<Nothing>)
    }

    fun handle(url: String, response: NetworkResponse<Nothing>) {
        when (response) {
            is NetworkResponse.ApiError -> Log.w(TAG, "$url: API error ${response.code}: ${response.body}")
            is NetworkResponse.NetworkError -> Log.w(TAG, "$url: network error", response.error)
            is NetworkResponse.UnknownError -> Log.w(TAG, "$url: unknown error", response.error)
            is NetworkResponse.Success -> Unit
        }
        listeners.forEach { it.onError(url, response) }
    }

    companion object {
        private const val TAG = "GlobalErrorHandler"
        val listeners = java.util.concurrent.CopyOnWriteArrayList<Listener>()
    }
}

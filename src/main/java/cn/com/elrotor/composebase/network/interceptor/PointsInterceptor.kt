package cn.com.elrotor.composebase.network.interceptor

import cn.com.elrotor.composebase.rxbus.RxBus
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

/**
 * Watches answers for user-growth points: when a successful JSON answer carries a positive
 * top-level "points" value, a PointsEarnedEvent with it (and the answer's message) is posted on
 * RxBus so the UI can show it.
 */
class PointsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val contentType = response.body?.contentType()
        if (response.isSuccessful && contentType?.subtype?.contains("json") == true) {
            try {
                val json = JSONObject(response.peekBody(MAX_BODY).string())
                val points = json.optInt("points", 0)
                if (points > 0) {
                    RxBus.getDefault().post(PointsEarnedEvent(points, json.optString("message")))
                }
            } catch (e: Exception) {
                // Not a JSON object: nothing to look at.
            }
        }
        return response
    }

    /** Points the server granted for the request just made. */
    class PointsEarnedEvent(val points: Int, val message: String?)

    companion object {
        private const val MAX_BODY = 64 * 1024L
    }
}

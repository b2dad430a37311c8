/*
 * Passes every request on unchanged and reports it on the way back when the call throws an
 * IOException or the status is outside 2xx. The exception is rethrown and the response returned as
 * it came, so callers see no difference. The reporter is looked up once per interceptor, on first
 * use. Request and response bodies are only peeked or copied, up to 64 KiB each.
 */
package cn.com.elrotor.composebase.network.interceptor

import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.io.IOException

/**
 * Collects failed requests: an HTTP error status or a failure to reach the server is handed to the
 * registered IApiErrorReportService with the URL, parameters, headers and the answer (or error).
 */
class ErrorPostInterceptor : Interceptor {
    private val reportService: IApiErrorReportService? by lazy {
        VocServiceLoader.load(IApiErrorReportService::class.java)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            // Reported before the rethrow, so the caller still gets the original exception.
            report(chain, e.toString())
            throw e
        }
        if (!response.isSuccessful) {
            // peekBody copies up to MAX_BODY bytes without consuming them, so the caller can still
            // read the whole body.
            report(chain, "${response.code} ${response.peekBody(MAX_BODY).string()}")
        }
        return response
    }

    private fun report(chain: Interceptor.Chain, answer: String) {
        val request = chain.request()
        // Form bodies become a name-to-value map and bodiless requests give the URL query. Other
        // bodies give their UTF-8 text only when their length is known, within 0..64 KiB, and they
        // can be written again; an unknown length (-1) gives null.
        val params: Any? = when (val body = request.body) {
            is FormBody -> (0 until body.size).associate { body.name(it) to body.value(it) }
            null -> request.url.query
            else -> if (body.contentLength() in 0..MAX_BODY && !body.isOneShot()) {
                Buffer().also { body.writeTo(it) }.readUtf8()
            } else null
        }
        // A failing reporter is only logged, so it never replaces the real response or exception.
        try {
            reportService?.reportError(request.url.toString(), params, request.headers, answer)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val MAX_BODY = 64 * 1024L
    }
}

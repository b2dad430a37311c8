package cn.com.elrotor.composebase.network.interceptor

/**
 * Sends a failed request (or a crash) to the error collection service; registered with
 * AutoService by the app.
 */
interface IApiErrorReportService {
    fun reportError(url: String?, requestParams: Any?, requestHeader: Any?, response: Any?)
}

package cn.com.elrotor.mobile.common.router.scan

import android.content.Context

/**
 * The scan module's service (ScanService), found through ServiceLoader.
 */
interface IScanService {
    /** Opens the scan page; isJS: the scanned text goes back to the web page that asked (ScanEvent). */
    fun startScan(context: Context, isJS: Boolean)

    /** Takes a scanned text that is no http(s) link. */
    fun handleResult(context: Context, result: String)
}

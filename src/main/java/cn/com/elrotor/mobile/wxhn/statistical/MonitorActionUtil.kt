package cn.com.elrotor.mobile.wxhn.statistical

import com.bosphere.filelogger.FL

/** The monitor's action log: each analytics action with its parameters, as a line of the file log. */
object MonitorActionUtil {
    fun onAction(event: String, params: Map<String, String>?) {
        FL.d("MonitorAction", "%s %s", event, params ?: emptyMap<String, String>())
    }
}

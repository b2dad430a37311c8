/*
 * Wraps one ServiceData as a no-argument function, usable as a click handler, that opens its url
 * as a web page.
 */
package cn.com.elrotor.mobile.xhnsearch.search

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.xhnsearch.api.beans.ServiceData

class OpenServiceAction(private val service: ServiceData) : () -> Unit {
    override fun invoke() {
        openService()
    }

    private fun openService() {
        // Uses the application instance as the context, so no Activity reference is needed.
        SPIInstance.umengService.openWebPage(BaseApplication.INSTANCE, service.url)
    }
}

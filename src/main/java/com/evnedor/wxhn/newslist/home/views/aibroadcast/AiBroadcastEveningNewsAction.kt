package com.evnedor.wxhn.newslist.home.views.aibroadcast

import cn.com.elrotor.mobile.common.spi.SPIInstance

/**
 * Opens news page 2 through the news service when invoked.
 */
internal object AiBroadcastEveningNewsAction : () -> Unit {
    override fun invoke() {
        SPIInstance.newsService.openNewsPage(2)
    }
}

package com.evnedor.wxhn.newslist.home.views.aibroadcast

import cn.com.elrotor.mobile.common.spi.SPIInstance

/**
 * Opens the AI broadcast page on its third tab (晚安湖南, evening news) through the news service.
 */
internal object AiBroadcastEveningNewsAction : () -> Unit {
    override fun invoke() {
        SPIInstance.newsService.openAiBroadcast(2)
    }
}

package com.evnedor.wxhn.newslist.home.views.aibroadcast

import cn.com.elrotor.mobile.common.spi.SPIInstance

/**
 * Opens the AI broadcast page on its first tab (24h热闻) through the news service; takes no arguments.
 */
internal object AiBroadcastOpenNewsListAction : () -> Unit {
    override fun invoke() {
        SPIInstance.newsService.openAiBroadcast(0)
    }
}

package com.evnedor.wxhn.newslist.home.views.aibroadcast

import cn.com.elrotor.mobile.common.spi.SPIInstance

/**
 * Opens the news list through the news service when invoked; takes no arguments.
 */
internal object AiBroadcastHorOpenNewsListAction : () -> Unit {
    override fun invoke() {
        SPIInstance.newsService.openNewsList()
    }
}

package com.evnedor.wxhn.newslist.home.views.aibroadcast

import cn.com.elrotor.mobile.common.spi.SPIInstance

/**
 * Usable wherever a () -> Unit is expected; each call opens the AI broadcast page on its second
 * tab (早安湖南, morning news) through the news service.
 */
internal object MorningNewsSpiTrigger : () -> Unit {
    override fun invoke() {
        SPIInstance.newsService.openAiBroadcast(1)
    }
}

package com.evnedor.wxhn.newslist.home.views.aibroadcast

import cn.com.elrotor.mobile.common.spi.SPIInstance

/**
 * Usable wherever a () -> Unit is expected; each call triggers the morning news SPI action with
 * argument 1.
 */
private object MorningNewsSpiTrigger : () -> Unit {
    override fun invoke() {
        SPIInstance.morningNewsSpi.triggerSpiAction(1)
    }
}

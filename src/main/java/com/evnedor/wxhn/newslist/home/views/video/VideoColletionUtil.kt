package com.evnedor.wxhn.newslist.home.views.video

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.spi.SPIInstance

/** Opens a video collection (合集) from a card. */
object VideoColletionUtil {
    /** Opens the collection's page, [url], in the web view; nothing when it has none. */
    @JvmStatic
    fun openCollection(id: String?, title: String?, url: String?) {
        if (!url.isNullOrEmpty()) SPIInstance.umengService.openWebPage(BaseApplication.INSTANCE, url)
    }
}

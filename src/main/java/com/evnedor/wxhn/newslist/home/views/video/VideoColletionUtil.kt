package com.evnedor.wxhn.newslist.home.views.video

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.spi.SPIInstance

/** Opens a video collection (合集) from a card. */
object VideoColletionUtil {
    /** Opens the collection's page, [url], in the web view; nothing when it has none. */
    @JvmStatic
    fun openCollection(id: String?, title: String?, url: String?) {
        if (!url.isNullOrEmpty()) SPIInstance.umengService.openWebPage(BaseApplication.INSTANCE, url)
    }

    /** Opens a video item: its collection (benType 2), else where its router leads, else its page. */
    @JvmStatic
    fun openVideo(model: VideoViewModel) {
        if (model.benType == 2) openCollection(model.collection_id, model.collection_title, model.collection_url)
        else if (model.router != null) IntentUtil.startActivityByRouter(BaseApplication.INSTANCE, model.router)
        else SPIInstance.umengService.openWebPage(BaseApplication.INSTANCE, model.url)
    }
}

package com.evnedor.wxhn.newslist.home.views.banner.banneritemview.vocvideoview

import android.content.Context
import xyz.doikki.videoplayer.controller.BaseVideoController

/**
 * The banner player's controller: no controls of its own (the banner plays muted and loops
 * through the pager); it carries the control components added to it, such as BannerPrepareView.
 */
class BannerVideoController(context: Context) : BaseVideoController(context) {
    override fun getLayoutId(): Int = 0
}

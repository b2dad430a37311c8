/*
 * Inflates a layout inside a FrameLayout and passes its player_container, together with the ad's
 * miniUrl, to the BannerVideoPlayerV2 singleton. BannerItemComposable builds it in a factory and
 * calls playMiniVideo straight after construction.
 */
package com.evnedor.wxhn.newslist.home.views.banner

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import cn.com.elrotor.mobile.common.db.tables.News_ad
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.banner.banneritemview.vocvideoview.BannerVideoPlayerV2

/**
 * Only the two-argument constructor exists, so this view cannot be inflated from XML; the lint
 * warning is suppressed.
 */
@SuppressLint("ViewConstructor")
class BannerVideoAndroidView(context: Context, var viewModel: News_ad?) :
    FrameLayout(context) {
    private var playerContainer: FrameLayout

    init {
        // Inflated with attachToRoot false and then added by hand, so the inflated root becomes
        // the single child added here.
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.video_android_view,
            this,
            false
        )
        playerContainer = view.findViewById(R.id.player_container)
        this.addView(view)
    }

    /**
     * Does nothing when viewModel or miniUrl is null or when the URL is empty.
     */
    fun playMiniVideo() {
        viewModel?.miniUrl?.also {
            if (it.isNotEmpty()) {
                BannerVideoPlayerV2.getInstance().play(playerContainer, it, true)
            }
        }
    }
}

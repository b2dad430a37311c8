/*
 * Registers the banner as a news-list composable that is found through AutoService and matched to
 * its model by the BannerViewModel class name. It draws its content with the top-level
 * BannerComposable function. It also exposes a destroy flag and a hook that tears down the shared
 * banner video player.
 */
package com.evnedor.wxhn.newslist.home.views.banner

import android.content.Context
import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.evnedor.wxhn.newslist.home.views.banner.banneritemview.vocvideoview.BannerVideoPlayerV2
import com.google.auto.service.AutoService

/**
 * AutoService writes this class into the service registry for INewsListComposableService, so the
 * list can find it at runtime without naming it directly.
 */
@ExperimentalFoundationApi
@AutoService(INewsListComposableService::class)
class BannerComposable constructor(private val needHandleOnDestroy: Boolean = true) :
    INewsListComposableService<BannerViewModel> {
    override val content: @Composable() (BannerViewModel) -> Unit = {
        BannerComposable(item = it)
    }
    override val backgroundColor: Color
        get() = Color.White
    /**
     * The key the list uses to match a model to this service is the full class name of
     * BannerViewModel.
     */
    override fun getType(): String = BannerViewModel::class.java.name

    override fun createView(model: BaseComposableModel, context: Context): View {
        return super.createView(model, context)
    }

    @Composable
    override fun render(model: BaseComposableModel) {
        super.render(model)
    }
    /**
     * Returns the constructor flag, which defaults to true when the list builds the service with
     * no argument.
     */
    fun getNeedHandleOnDestroy(): Boolean {
        return needHandleOnDestroy
    }

    /**
     * Destroys the single shared BannerVideoPlayerV2 instance whatever item is passed, so every
     * banner using that player loses playback.
     */
    fun releaseVideoPlayer(item: BannerViewModel) {
        BannerVideoPlayerV2.getInstance().destroy()
    }
}

package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.newslist.composablemanager.NewsListComposableServiceManager
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.head.XinHuNanHaoHeadComposable

/**
 * Requires the model to be a BaseViewModel, or the cast throws. The theme color is looked up by
 * the model's runtime class name, falling back to Color.l().
 */
internal val XinHuNanHaoFocusFragmentLambda1: @Composable (BaseComposableModel, @Composable (BaseComposableModel) -> Unit) -> Unit =
    { baseViewModel, content ->
        val router = (baseViewModel as BaseViewModel).router
        val channelName = baseViewModel!!.javaClass.name
        XinHuNanHaoHeadComposable(router,
            (NewsListComposableServiceManager.getService(channelName)?.getThemeColor()
                ?: Color.l())
        ) {
            // The header's content slot gets the same model this lambda received.
            content(baseViewModel)
        }
    }

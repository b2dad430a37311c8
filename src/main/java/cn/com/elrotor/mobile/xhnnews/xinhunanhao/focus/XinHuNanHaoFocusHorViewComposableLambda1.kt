package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus

import androidx.compose.runtime.Composable

/**
 * Adapts XinHuNanHaoFocusHorViewComposable to a lambda taking one focus view model.
 */
internal val XinHuNanHaoFocusHorViewComposableLambda1: @Composable (XinHuNanHaoFocusViewModel) -> Unit =
    { item ->
        XinHuNanHaoFocusHorViewComposable(item)
    }

package com.evnedor.wxhn.newslist.home.views.witnessview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService
import kotlin.jvm.functions.Function1

/**
 * Registered through AutoService so the service loader can find it by its interface.
 */
@AutoService(INewsListComposableService::class)
class WitnessComposable : INewsListComposableService<WitnessViewModel> {
    /**
     * The type key is the view model's class name.
     */
    override fun getType(): String = WitnessViewModel::class.java.name
    /**
     * Nothing to bind here; the view gets its data when it is created.
     */
    override fun bindModel(item: WitnessViewModel) {}
    override val content: @Composable (item: WitnessViewModel) -> Unit = { item ->
        WitnessComposable(item)
    }
    public val contentFunction: Function1<*, *>
        get() = content as Function1<*, *>

    override fun isSpecialType(): Boolean = false
    val color: Long = Color.l()
    override fun getBackgroundColor(): Long = color

}

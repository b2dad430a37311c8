package cn.com.elrotor.composebase.newslist.composablemanager

import android.content.Context
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel

/**
 * Draws one kind of news list item. Implementations are registered with
 * `@AutoService(INewsListComposableService::class)` and found by NewsListComposableServiceManager
 * through the item view model's fully qualified class name (getType()).
 */
interface INewsListComposableService<T : BaseComposableModel> {

    /** The fully qualified class name of the view model this renderer draws. */
    fun getType(): String

    /** The item's composable. */
    val content: @Composable (T) -> Unit

    /** Called with the item before it is drawn. */
    fun bindModel(model: T) {}

    /** Background behind the item; Unspecified draws none. */
    val backgroundColor: Color
        get() = Color.Unspecified

    /** True when the item takes the whole row of a grid list. */
    fun isFullSpan(): Boolean = false

    /** Binds and draws [model], which must be of the type named by getType(). */
    @Composable
    fun render(model: BaseComposableModel) {
        @Suppress("UNCHECKED_CAST")
        val item = model as T
        bindModel(item)
        val color = backgroundColor
        Box(if (color == Color.Unspecified) Modifier.fillMaxWidth() else Modifier.fillMaxWidth().background(color)) {
            content(item)
        }
    }

    /** The item as an Android view, for lists that are still RecyclerViews. */
    fun createView(model: BaseComposableModel, context: Context): View =
        ComposeView(context).apply { setContent { render(model) } }
}

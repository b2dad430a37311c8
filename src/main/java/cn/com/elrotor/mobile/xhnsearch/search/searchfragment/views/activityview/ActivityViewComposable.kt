package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.activityview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

/**
 * Registered for service lookup. type matches items by the ActivityViewModel class name.
 */
@AutoService(INewsListComposableService::class)
class ActivityViewComposable : INewsListComposableService {
    override val type: String
        get() = ActivityViewModel::class.java.name

    override val backgroundColor: Color = Color.White

    override val content: @Composable  (ActivityViewModel.() -> Unit) = {
        ActivityViewComposable(this)
    }

    override fun bind(item: BaseComposableModel) {
        // Throws ClassCastException if the item is not an ActivityViewModel.
        val model = item as ActivityViewModel
    }

    override val showDivider: Boolean
        get() = false


}

/*
 * Registers, through AutoService, how ActivityViewModel list items are drawn. Items are matched by
 * that class name, shown on a white background and rendered by ActivityViewComposable.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.activityview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class ActivityViewComposable : INewsListComposableService<ActivityViewModel> {
    override fun getType(): String = ActivityViewModel::class.java.name

    override val backgroundColor: Color = Color.White

    override val content: @Composable  (ActivityViewModel) -> Unit = {
        ActivityViewComposable(it)
    }
}

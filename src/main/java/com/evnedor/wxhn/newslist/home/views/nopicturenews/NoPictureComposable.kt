/*
 * Renders a news list entry with no picture as one clickable column: a title of up to two lines,
 * an optional bottom bar, and a grey divider. The NoPictureComposable class is registered with
 * AutoService as an INewsListComposableService and keyed by the NoPictureViewModel class name, and
 * its content lambda draws the NoPictureComposable function for each item. A tap first navigates,
 * then logs a topic event if a zhuanti_id is present, and then saves read history.
 */
package com.evnedor.wxhn.newslist.home.views.nopicturenews

import android.text.TextUtils
import android.util.Pair
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonBottomComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonTitleComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.zhengWuService
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class NoPictureComposable : INewsListComposableService<NoPictureViewModel> {

    override val content: @Composable (NoPictureViewModel) -> Unit = { item ->
        NoPictureComposable(viewModel = item)
    }

    /**
     * The key is the fully qualified name of NoPictureViewModel, so renaming or moving that class
     * changes the key.
     */
    override fun getType()= NoPictureViewModel::class.java.name
}

@Composable
fun NoPictureComposable(
    viewModel: NoPictureViewModel,
) {
    val context = LocalContext.current
    val commonBottomViewModel = viewModel.commonBottomViewModel
    // The click handler runs three steps in order: navigation, the optional topic event, then
    // saveReadHistory.
    Column(
        modifier = Modifier
            .padding(top = 10.scaledDp)
            .clickable {
                // WenZheng items open their own detail page instead of the regular router
                if (!viewModel.router.isWZ) {
                    IntentUtil.startActivityByRouter(context, viewModel.router)
                } else {
                    // Only the newsId is passed here, while the non-WZ path hands the whole router
                    // to IntentUtil.
                    zhengWuService.startWenZhengDetailActivity(
                        viewModel.router.newsId
                    )
                }

                // TextUtils.isEmpty is true for both null and "", so the event is sent only when
                // the topic id has characters.
                if (!TextUtils.isEmpty(viewModel.zhuanti_id)) {
                    Monitor.getInstance().onEvent(
                        "zhuanti_news",
                        Monitor.toEventParams(
                            Pair("title", viewModel.title.toString()),
                            Pair("topic_id", viewModel.zhuanti_id),
                            Pair("news_id", viewModel.router.newsId),
                            Pair("class_id", viewModel.router.classId)
                        )
                    )
                }
                // Runs on every tap, whichever navigation path was taken.
                viewModel.saveReadHistory()
            },
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 13.scaledDp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Passing this RowScope lets the title lay itself out inside the row, and maxLines
            // caps it at two lines.
            NewsCommonTitleComposable(
                viewModel = viewModel,
                rowScope = this,
                maxLines = 2
            )
        }
        // The safe call yields null when there is no bottom view model, and isEmpty(null) is true,
        // so the spacer and bar are skipped. The bar is drawn only for a non-null model with a
        // non-empty className, which is what the !! below relies on.
        if (!TextUtils.isEmpty(commonBottomViewModel?.className)) {
            Spacer(modifier = Modifier.height(11.scaledDp))
            NewsCommonBottomComposable(
                false,
                viewModel.commonBottomViewModel!!
            ) { viewModel }
        }

        // Adds a 10 dp gap, then a 3 dp full-width light grey strip that separates this entry from
        // the next.
        Spacer(modifier = Modifier.height(10.scaledDp))
        Spacer(
            modifier = Modifier
                .height(3.scaledDp)
                .fillMaxWidth()
                .background(Color(0xFFF9FAF9))
        )
    }

}

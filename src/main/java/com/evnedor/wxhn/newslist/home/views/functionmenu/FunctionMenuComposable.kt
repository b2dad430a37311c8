/*
 * Renders a function menu as a horizontal row of icon-and-label entries taken from
 * FunctionMenuViewModel.menus, followed by a thin grey spacer that is emitted beside the Column
 * and so shows even when there are no menus. The AutoService-registered class passes each view
 * model to the top-level composable, which picks padding and spacing by entry count and hands item
 * creation to buildRow. Tapping an entry logs a Monitor event for three column IDs and then
 * navigates through IntentUtil when the entry has a router.
 */
package com.evnedor.wxhn.newslist.home.views.functionmenu

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.textSizeSp
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.db.tables.NewsMenu
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import com.evnedor.wxhn.newslist.R
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class FunctionMenuComposable : INewsListComposableService<FunctionMenuViewModel> {

    /**
     * Keyed by the fully qualified class name of FunctionMenuViewModel.
     */
    override fun getType(): String = FunctionMenuViewModel::class.java.name

    /**
     * Resolves to the top-level composable because the class constructor takes no arguments.
     */
    override val content: @Composable (item: FunctionMenuViewModel) -> Unit = { item -> FunctionMenuComposable(item) }

    override val backgroundColor: Color = Color.White
}

@Composable
fun FunctionMenuComposable(item: FunctionMenuViewModel) {
    val context = LocalContext.current
    // Remembered outside the emptiness check, so the scroll position survives while menus is
    // briefly empty.
    val listState = rememberLazyListState()
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if(item.menus.isNotEmpty()) {
            // With more than four entries the row gets 13 scaled dp of padding at each end and 10
            // between items; with four or fewer both are zero, so the entries sit edge to edge.
            val contentPadding = if (item.menus.size > 4) {
                PaddingValues(start = scaledDp(13), end = scaledDp(13))
            } else {
                PaddingValues()
            }
            val horizontalArrangement =
                Arrangement.spacedBy(if (item.menus.size > 4) scaledDp(10) else 0.dp)
            LazyRow(
                state = listState,
                contentPadding = contentPadding,
                horizontalArrangement = horizontalArrangement
            ) {
                buildRow(item, context)
            }
        }
    }
    //底部灰色线
    Spacer(Modifier
        .fillMaxWidth()
        .height(scaledDp(3))
        .background(Color(0xFFF9FAF9)))
}


/**
 * Adds one lazy item per menu entry; all entries share a minimum width chosen by the entry count.
 */
private fun LazyListScope.buildRow(item: FunctionMenuViewModel, context: Context) {
    // Inside apply, Title, ColumnID, pic and getRouter() refer to the NewsMenu at this index.
    items(count = item.menus.size) { index ->
        item.menus[index].apply {
            // One to four entries each total about 320 scaled dp: 320, 2 × 160, 3 × 106 = 318, 4 ×
            // 80; five or more get 50 each, so five give 250 plus 4 × 10 spacing and 26 padding,
            // 316 in all.
            val size = when (item.menus.size) {
                1 -> scaledDp(320)
                2 -> scaledDp(160)
                3 -> scaledDp(106)
                4 -> scaledDp(80)
                else -> scaledDp(50)
            }
            // defaultMinSize only sets a floor, so a long label can widen its entry beyond the
            // shared width.
            Column(
                modifier = Modifier
                    .defaultMinSize(minWidth = size)
                    .padding(vertical = scaledDp(10))
                    .background(color = Color.White)
                    .clickable {
                        // The entry's Title is the only parameter sent with the event.
                        val map: MutableMap<String, String> = HashMap()
                        map["title"] = Title
                        // Only these three ColumnID values log an event; null or any other ID goes
                        // straight on to navigation.
                        if (ColumnID != null) when (ColumnID) {
                            "3527" -> {
                                Monitor
                                    .getInstance()
                                    .onEvent("xiangshiting_function", map)
                            }
                            "3634" -> {
                                Monitor
                                    .getInstance()
                                    .onEvent("hezhangzhi_function", map)
                            }
                            "3015" -> {
                                Monitor
                                    .getInstance()
                                    .onEvent("xiangfan_function", map)
                            }
                        }
                        // Navigation runs after logging and is skipped when getRouter() returns
                        // null, so such an entry still records its event but does nothing else.
                        if (getRouter() != null) {
                            IntentUtil.startActivityByRouter(context, getRouter())
                        }
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The icon is a fixed 28 by 28 scaled-dp square stretched with FillBounds, with
                // default_pic as the placeholder while pic loads.
                AsyncImage(
                    model = pic,
                    contentDescription = null,
                    modifier = Modifier
                        .width(scaledDp(28))
                        .height(scaledDp(28))
                        .align(Alignment.CenterHorizontally),
                    placeholder = rememberAsyncImagePainter(
                        ContextCompat.getDrawable(context, R.drawable.default_pic)
                    ),
                    contentScale = ContentScale.FillBounds
                )
                // maxLines = 1 keeps each label to a single line; the font size comes from
                // textSizeSp with base 11 and the app's text-size progress.
                Text(
                    text = Title,
                    modifier = Modifier
                        .padding(top = scaledDp(4))
                        .align(Alignment.CenterHorizontally),
                    color = Color(0xFF333333),
                    fontSize = textSizeSp(11, BaseApplication.sTextSizeProgress.value!!.toInt()),
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        }
    }
}

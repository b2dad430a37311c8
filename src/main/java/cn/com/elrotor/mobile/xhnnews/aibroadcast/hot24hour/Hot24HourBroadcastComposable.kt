/*
 * Builds the Compose screen for the 24-hour hot news broadcast list, which mixes date header rows
 * with broadcast items. It also overlays a one-click play button at the bottom. The screen pulls
 * its data and refresh/paging state from an activity-scoped Hot24HourBroadcastComposableModel,
 * wraps the list in Tips and SwipeRefreshLayout, and draws each row by its runtime type. Playback
 * goes through AudioServiceInstance.audioPlayerService, which receives a list holding only the
 * AiBroadcastViewModel entries. Each broadcast row also reads the service's current audioData and
 * playState to switch its badge between a looping Lottie animation and a static play icon.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.hot24hour

import android.util.Pair
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.dimen.hexToColor as hexColor
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.newslist.basenewslist.composables.LoadMoreListHandler
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshLayout
import cn.com.elrotor.composebase.tips.Tips
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AiBroadcastViewModel
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AudioServiceInstance
import cn.com.elrotor.mobile.base.tips.NoNetworkActivity
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import cn.com.elrotor.mobile.xhnnews.R
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import org.jetbrains.anko.startActivity

@Composable
fun Hot24HourBroadcastComposable(
) {
    // The cast throws a ClassCastException if the composition is not hosted directly in an
    // AppCompatActivity, so this screen can only be placed inside one.
    val activity = LocalContext.current as AppCompatActivity
    // The factory ignores modelClass and builds a Hot24HourBroadcastComposableModel.
    // ViewModelProvider only calls it when nothing is stored yet under this string key in the
    // activity's store. The same model instance therefore survives recompositions and
    // configuration changes for as long as the activity's ViewModelStore lives.
    val model = ViewModelProvider(activity, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return Hot24HourBroadcastComposableModel() as T
        }
    })["Hot24HourBroadcastComposableModel", Hot24HourBroadcastComposableModel::class.java]
    Box(
        modifier = Modifier
            .fillMaxSize()
    )
    {
        // The no-network callback starts NoNetworkActivity from the application instance through
        // Anko. If BaseApplication.INSTANCE is null, the safe call turns it into a no-op.
        Tips(
            model,
            showSkeleton = true,
            startNoNetworkActivity = { BaseApplication.INSTANCE?.startActivity<NoNetworkActivity>() }
        ) {

            SwipeRefreshLayout(
                modifier = Modifier.fillMaxSize(),
                refreshing = model.isRefreshing,
                onRefresh = { model.refresh() },
                indicator = { Hot24HourBroadcastComposableLambda1.Content(it) }
            ) {
                // The list state is handed to the model so that code outside this composable can
                // use the same scroll position.
                val state = rememberLazyListState()
                model.scrollState = state
                // The LazyColumn, the paging handler and the scroll-to-top effect are only
                // composed while there are items. With an empty list, only whatever Tips and
                // SwipeRefreshLayout draw around it is shown.
                if (model.items.isNotEmpty()) {
                    LazyColumn(
                        state = state,
                        contentPadding = PaddingValues(dimenDp(9))
                    ) {
                        // Keys join each item's lazyColumnItemsKey with its list index, so two
                        // rows sharing a key value stay distinct. For example, "x" at index 1 and
                        // at index 3 become "x::1" and "x::3".
                        items(
                            model.items,
                            key = { "${it.lazyColumnItemsKey}::${model.items.indexOf(it)}" }
                        ) { item ->
                            when (item) {
                                is Hot24HourBroadcastDateViewModel -> {
                                    Hot24BroadcastDateItemComposable(item)
                                }
                                is AiBroadcastViewModel -> {
                                    // The row receives the filtered broadcast-only list rather
                                    // than model.items, so the playback index skips date headers.
                                    // For items [date, A, B, date, C], tapping C passes index 2,
                                    // not 4.
                                    Hot24BroadcastItemComposable(item, filterAiBroadcasts(model.items))
                                }
                                else -> {}
                            }
                        }
                        // A trailing footer item is always appended. It renders only when the
                        // inner model reports loading and no swipe refresh is running, so the
                        // footer and the refresh indicator never show together.
                        item {
                            if (model.model?.isLoading() == true && !model.isRefreshing) {
                                Box(
                                    modifier = Modifier.fillMaxWidth(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        "加载中，请稍候...",
                                        modifier = Modifier.padding(dimenDp(13)),
                                        color = Color.Gray,
                                        fontSize = dimenSp(14),
                                    )
                                }
                            }
                        }
                    }
                    // Paging is delegated to LoadMoreListHandler, which observes the same list
                    // state and calls loadNextPage.
                    LoadMoreListHandler(state) {
                        model.loadNextPage()
                    }
                    // Scroll back to the top while a refresh is running
                    LaunchedEffect(model.isRefreshing) {
                        if (model.isRefreshing) {
                            state.scrollToItem(0)
                        }
                    }
                }
            }
        }
        // The button is declared after Tips inside the Box, so it draws on top of the list. The
        // title string is reused as the "type" parameter of its click event.
        OneClickBroadcastComposable(
            Modifier.align(Alignment.BottomCenter),
            filterAiBroadcasts(model.items),
            "24h热闻"
        )
    }
}

@Composable
fun Hot24BroadcastDateItemComposable(data: Hot24HourBroadcastDateViewModel) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimenDp(4))
    ) {
        // A null publishTime falls back to 0L, so the header still renders a date and a weekday,
        // joined by "·", instead of failing.
        Text(
            modifier = Modifier
                .align(Alignment.CenterStart),
            text = DateUtil.getDateString(data.publishTime ?: 0L) + "·" + DateUtil.getWeekToXingQi(
                data.publishTime ?: 0L
            ),
            fontSize = dimenSp(10),
            color = Color.Black,
            )
        Text(
            modifier = Modifier
                .align(Alignment.CenterEnd),
            text = data.describe,
            fontSize = dimenSp(10),
            color = hexColor("#8F8F8F"),
            )
    }
}
/**
 * Draws one broadcast card: a time line, a two-line title that opens the article, a tappable AI
 * badge that starts playback, and the indented content excerpt. The dataList parameter is the
 * playlist given to the audio service, and this item's position in it is the start index.
 */
@Composable
fun Hot24BroadcastItemComposable(data: AiBroadcastViewModel, dataList: List<AiBroadcastViewModel>) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .padding(bottom = dimenDp(10))
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(dimenDp(1)))
                .background(color = Color.White)
                .padding(dimenDp(9)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The small bordered box acts as a bullet before the hour-level publish time.
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .padding(end = dimenDp(3))
                        .size(dimenDp(4))
                        .border(
                            width = dimenDp(1),
                            color = hexColor("#979797"),
                            shape = RoundedCornerShape(dimenDp(2))
                        )
                )
                Text(
                    DateUtil.getDateToHorString(data.publishTime),
                    fontSize = dimenSp(9),
                    color = hexColor("#8F8F8F")
                )
            }
            // Only the title is clickable for opening the web page; the card background and the
            // excerpt have no click handler.
            Text(
                data.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimenDp(6), bottom = dimenDp(6))
                    .clickable {
                        SPIInstance.umengService.openWebPage(context, data.url)
                    },
                color = Color.Black,
                fontSize = dimenSp(15),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // Playback starts before the click event is logged. If audioPlayerService is null, the
            // apply block is skipped, but the Monitor event is still sent.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        AudioServiceInstance.audioPlayerService?.apply {
                            // indexOf relies on equality with the entries of dataList. An item
                            // missing from that list would pass -1.
                            startAudio(context, dataList, dataList.indexOf(data))
                        }
                        Monitor.getInstance().onEvent(
                            "ai_broadcast_item_click", Monitor.toEventParams(
                                Pair("type", "24h热闻"),
                                Pair("title", data.title)
                            )
                        )
                    }
            )
            {
                // The background, icon and label color all repeat the same test: this item equals
                // the service's audioData and playState is 1. All three switch together.
                Row(
                    modifier = Modifier
                        .padding(top = dimenDp(1))
                        .clip(
                            RoundedCornerShape(
                                topStart = dimenDp(7),
                                topEnd = dimenDp(1),
                                bottomEnd = dimenDp(1),
                                bottomStart = dimenDp(7)
                            )
                        )
                        .background(
                            color = if (data == AudioServiceInstance.audioPlayerService?.audioData
                                && AudioServiceInstance.audioPlayerService?.playState == 1
                            ) hexColor("#F6EEED") else hexColor(
                                "#F4F4F4"
                            )
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (data == AudioServiceInstance.audioPlayerService?.audioData
                        && AudioServiceInstance.audioPlayerService?.playState == 1
                    ) {
                        PlayLottieComposable(
                            Modifier
                                .size(dimenDp(14))
                        )
                    } else {
                        VocAsyncImage(
                            modifier = Modifier
                                .size(dimenDp(14)),
                            model = R.mipmap.ic_ai_broadcast_play,
                        )
                    }
                    Text(
                        text = "AI播报",
                        modifier = Modifier
                            .padding(start = dimenDp(3), end = dimenDp(3)),
                        fontSize = dimenSp(9),
                        color = if (data == AudioServiceInstance.audioPlayerService?.audioData
                            && AudioServiceInstance.audioPlayerService?.playState == 1
                        ) hexColor("#E11203") else hexColor("#535353")
                    )
                }
            }

            // Eight leading spaces indent the first line of the excerpt. The excerpt is capped at
            // five lines with an ellipsis.
            Text(
                "        " + data.content,
                fontSize = dimenSp(13),
                color = hexColor("#696969"),
                lineHeight = dimenSp(19),
                overflow = TextOverflow.Ellipsis,
                maxLines = 5
            )
        }
    }
}

/**
 * Keeps only AiBroadcastViewModel entries in their original order and copies them into a new
 * ArrayList. An input without broadcasts yields an empty list.
 */
fun filterAiBroadcasts(list: List<BaseComposableModel>) =
    list.mapNotNull { if (it is AiBroadcastViewModel) it else null }.let { ArrayList(it) }

/**
 * Shows the one-click play button only when the audio service exists and its showFloatView value
 * is non-null and false. In every other case nothing is composed, so the button is hidden.
 */
@Composable
fun OneClickBroadcastComposable(modifier: Modifier, dataList: List<AiBroadcastViewModel>, title: String) {
    val context = LocalContext.current
    val showFloatView = AudioServiceInstance.audioPlayerService?.showFloatView?.value
    showFloatView?.let {
        if (!it) {
            Box(
                modifier = modifier
                    .padding(bottom = dimenDp(30))
                    .width(dimenDp(94))
                    .height(dimenDp(28))
                    .clickable {
                        // The event is logged before playback starts, unlike the per-item click,
                        // which logs after starting.
                        Monitor.getInstance().onEvent(
                            "ai_broadcast_onekey", Monitor.toEventParams(
                                Pair("type", title),
                            )
                        )
                        AudioServiceInstance.audioPlayerService?.apply {
                            // One-click playback always starts at index 0 of the given broadcast
                            // list.
                            startAudio(context, dataList, 0)
                        }
                    },
            ) {
                VocAsyncImage(
                    modifier = Modifier
                        .fillMaxSize(),
                    model = R.mipmap.ic_ai_playlist,
                )
                // The start padding places the label to the right of the left part of the
                // background image; the image fills the whole box.
                Text(
                    text = "一键播报",
                    modifier = Modifier
                        .padding(start = dimenDp(29))
                        .align(Alignment.CenterStart),
                    color = Color.White,
                    fontSize = dimenSp(13)
                )
            }
        }
    }
}

@Composable
fun PlayLottieComposable(modifier: Modifier) {
    // The composition is loaded asynchronously from the asset, so it is null at first.
    // LottieAnimation draws nothing until loading completes.
    val lottieComposition by rememberLottieComposition(spec = LottieCompositionSpec.Asset("audio_playing.json"))
    // Playback is fixed to play, restart on play and loop forever. The icon keeps animating for as
    // long as the caller keeps this composable in the tree.
    val progressLottieAnimation by animateLottieCompositionAsState(
        composition = lottieComposition,
        isPlaying = true,
        restartOnPlay = true,
        iterations = LottieConstants.IterateForever
    )
    LottieAnimation(
        composition = lottieComposition,
        progress = { progressLottieAnimation },
        modifier = modifier,
    )
}

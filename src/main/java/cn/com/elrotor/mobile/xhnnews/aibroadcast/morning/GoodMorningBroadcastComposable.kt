/*
 * Renders a three-column grid of dated broadcast tiles for one broadcast type, with
 * pull-to-refresh, paging and a one-click broadcast bar laid over the bottom. The screen
 * composable gets an activity-scoped GoodMorningBroadcastComposableModel and reads its items,
 * refresh flag and loading state. Each tile is drawn by GoodMorningListItemComposable. Tiles share
 * the audio player service's current audioData and playState to mark which item is playing.
 * Tapping a tile's chip starts playback of the whole filtered list at that tile's position.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.morning

import android.util.Pair
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.com.elrotor.composebase.dimen.hexToColor as parseHexColor
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.newslist.basenewslist.composables.LoadMoreListHandler
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshLayout
import cn.com.elrotor.composebase.tips.Tips
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AiBroadcastViewModel
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AudioServiceInstance
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.tips.NoNetworkActivity
import cn.com.elrotor.mobile.xhnnews.aibroadcast.hot24hour.OneClickBroadcastComposable
import cn.com.elrotor.mobile.xhnnews.aibroadcast.hot24hour.PlayLottieComposable
import cn.com.elrotor.mobile.xhnnews.aibroadcast.hot24hour.filterAiBroadcasts
import org.jetbrains.anko.startActivity
import cn.com.elrotor.mobile.xhnnews.R

@Composable
fun GoodMorningBroadcastComposable(type: Int) {
    // The hosting context must be an AppCompatActivity; any other context makes this cast throw.
    val activity = LocalContext.current as AppCompatActivity
    // Scoping the model to the activity keeps it alive across recompositions. Putting the type in
    // the key gives each type its own instance, so type 1 and type 2 never share items.
    val model = ViewModelProvider(activity, object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The model needs the broadcast type, so it is built through this factory
            return GoodMorningBroadcastComposableModel(type) as T
        }
    }).get("Hot24HourBroadcastComposableModel_$type", GoodMorningBroadcastComposableModel::class.java)

    Box(modifier = Modifier.fillMaxSize()) {
        // Tips gets the model to decide what to show around the grid. It also gets a no-network
        // action that launches NoNetworkActivity through the application instance; if INSTANCE is
        // null, that action does nothing.
        Tips(model, showSkeleton = true, startNoNetworkActivity = {
            BaseApplication.INSTANCE?.startActivity<NoNetworkActivity>()
        }) {
            val listState = rememberLazyGridState()
            // rememberLazyGridState returns the same state on every recomposition, so reassigning
            // it here keeps the model pointing at the live grid position.
            model.scrollState = listState
            // The indicator follows model.isRefreshing, and a pull calls model.refresh(); the grid
            // content is rebuilt from whatever items the model holds afterwards.
            SwipeRefreshLayout(
                refreshing = model.isRefreshing,
                onRefresh = { model.refresh() },
                modifier = Modifier
                    .fillMaxSize(),
                indicator = GoodMorningBroadcastRefreshHeaderLambda.drawRefreshHeader
            ) {
                // The grid, paging handler and scroll reset only exist while there are items; an
                // empty list leaves the refresh layout with no content.
                if (model.items.isNotEmpty()) {
                    LazyVerticalGrid(columns=GridCells.Fixed(3),state = listState,contentPadding = PaddingValues(horizontal = scaledDp(1))){
                        // A key joins the item's own key with the index of the first equal item.
                        // Two items whose lazyColumnItemsKey matches still get distinct keys if
                        // they are different entries.
                        items(count = model.items.size,key = { index ->
                            model.items[index].let {
                                "${it.lazyColumnItemsKey}::${model.items.indexOf(it)}"
                            }
                        }, itemContent = { index ->
                            model.items[index].let {
                                // Every item is cast to AiBroadcastViewModel. Each tile also gets
                                // the filtered list so its play chip can start playback of the
                                // whole list.
                                GoodMorningListItemComposable(data = it as AiBroadcastViewModel,filterAiBroadcasts(model.items),type)
                            }
                        })

                        // Loading footer shown while the next page is fetched
                        item(span = {
                            GridItemSpan(maxLineSpan)
                        }) {
                            // The footer text shows only when the paging model reports loading and
                            // no pull-refresh is running, so two loading indicators never appear
                            // at once. A null model.model counts as not loading.
                            if(model.model?.isLoading() == true && !model.isRefreshing) {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(text="加载中，请稍候...", modifier = Modifier.padding(scaledDp(13)),color= Color.Gray, fontSize = scaledSp(14))
                                }
                            }
                        }
                    }
                    // LoadMoreListHandler watches the same grid state; its onLoadMore callback
                    // asks the model for the next page.
                    LoadMoreListHandler(listState,
                        onLoadMore = {
                            model.loadNextPage()
                        }
                    )
                    // The effect restarts whenever isRefreshing changes. When a refresh starts
                    // (false → true), it jumps to item 0 at offset 0; when the refresh ends, it
                    // runs again but does nothing.
                    LaunchedEffect(model.isRefreshing) {
                        if (model.isRefreshing) {
                            listState.scrollToItem(0, 0)
                        }
                    }
                }
            }
        }
        // Drawn after Tips inside the Box, so the bar sits on top of the list at the bottom
        // centre. Type 1 selects the first label, and any other type selects the second.
        OneClickBroadcastComposable(
            Modifier.align(Alignment.BottomCenter),
            filterAiBroadcasts(model.items),
            if (type == 1) "早安湖南" else "晚安湖南"
        )
    }
}

/**
 * Draws one fixed-size tile made of four stacked layers: a cover image, an inset white frame, a
 * date badge and a play chip.
 */
@Composable
fun GoodMorningListItemComposable(data: AiBroadcastViewModel, dataList: List<AiBroadcastViewModel>, type: Int) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .padding(horizontal = scaledDp(12), vertical = scaledDp(13))
            .width(scaledDp(82))
            .height(scaledDp(109))
    ) {
        VocAsyncImage(
            data.pic, modifier = Modifier
                .fillMaxSize()
                .clickable {
                    // Tapping the image opens data.url as a web page; this is separate from the
                    // chip, which plays audio.
                    SPIInstance.umengService.openWebPage(context, data.url)
                },
            contentScale = ContentScale.Crop
        )
        // This box is inset by 2 scaled dp, so its 1 dp white border frames the picture slightly
        // inside the tile edge.
        Box(
            modifier = Modifier
                .padding(scaledDp(2))
                .fillMaxSize()
                .border(1.dp, Color.White)
        )
        // The badge shows the month and day on one line and the weekday on the next, both derived
        // from publishTime by DateUtil.
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .background(parseHexColor("#4D000000"))
                .padding(scaledDp(2)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = DateUtil.getMonAndDay(data.publishTime),
                color = Color.White,
                fontSize = scaledSp(10)
            )
            Text(
                text = DateUtil.getWeekToXingQi(data.publishTime),
                color = Color.White,
                fontSize = scaledSp(9)
            )
        }
        // The chip background shows the highlight colour only when this item equals the service's
        // audioData and playState is 1. If the service is null, both checks fail and the default
        // dark colour is used.
        Row(modifier = Modifier
                .padding(vertical = scaledDp(4))
                .clip(
                    RoundedCornerShape(
                        topStart = scaledDp(7),
                        bottomStart = scaledDp(7),
                        topEnd = scaledDp(1),
                        bottomEnd = scaledDp(1)
                    )
                )
                .background(
                    parseHexColor(
                        if (data == AudioServiceInstance.audioPlayerService?.audioData) {
                            if (AudioServiceInstance.audioPlayerService?.playState == 1) "#F6EEED" else "#4D000000"
                        } else {
                            "#4D000000"
                        }
                    )
                )
                .align(Alignment.BottomEnd)
                .clickable {
                    // Playback starts from this item's position in dataList; indexOf returns the
                    // first equal entry, or -1 if the item is not in the filtered list. With no
                    // audio service, nothing plays.
                    AudioServiceInstance.audioPlayerService?.startAudio(
                        context,
                        dataList,
                        dataList.indexOf(data)
                    )
                    // The click event is logged even when no audio service exists. It records the
                    // type label and the item title.
                    Monitor
                        .getInstance().onEvent(
                            "ai_broadcast_item_click", Monitor.toEventParams(
                                Pair<String, Any>(
                                    "type",
                                    if (type == 1) "早安湖南" else "晚安湖南"
                                ),
                                Pair<String, Any>(
                                    "title",
                                    data.title
                                )
                            )
                        )
                },verticalAlignment = Alignment.CenterVertically){
            // This repeats the background check, so the chip's colour and content always agree.
            // The playing item shows the Lottie animation; every other item shows the play icon
            // and text.
            if (data == AudioServiceInstance.audioPlayerService?.audioData && AudioServiceInstance.audioPlayerService?.playState == 1) {
                PlayLottieComposable(modifier = Modifier.padding(end= scaledDp(3)).size(scaledDp(14)))
            } else {
                VocAsyncImage(
                    R.mipmap.ic_ai_broadcast_play_gray,
                    modifier = Modifier.size(scaledDp(14))
                )
                Text(
                    text = "播报",
                    modifier = Modifier.padding(start = scaledDp(3),end=scaledDp(3)),
                    color = Color.White,
                    fontSize = scaledSp(9)
                )
            }
        }
    }
}

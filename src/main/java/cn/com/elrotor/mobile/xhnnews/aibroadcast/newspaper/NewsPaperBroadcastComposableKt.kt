/*
 * Renders a newspaper broadcast screen: a refreshable list of date headers and collapsible
 * sections of audio items, with a one-click play control pinned to the bottom. The screen
 * composable gets its model from the activity's ViewModelProvider under a fixed key, so the items
 * and scroll state outlive recomposition. flattenBroadcastItems turns the model's mixed list into
 * one flat playlist of AiBroadcastViewModel entries. Section headers and rows both pass that whole
 * playlist to the audio service with a start index, so playback can run on across sections.
 * Highlighting reads the service's audioData and playState on each composition.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.newspaper

import android.util.Pair
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.com.elrotor.composebase.dimen.hexToColor as color
import cn.com.elrotor.composebase.dimen.dimenDp as dp
import cn.com.elrotor.composebase.dimen.dimenSp as sp
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshLayout
import cn.com.elrotor.composebase.tips.Tips
import androidx.compose.material.TabRowDefaults
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AiBroadcastViewModel
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AudioServiceInstance
import cn.com.elrotor.mobile.base.tips.NoNetworkActivity
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.aibroadcast.hot24hour.OneClickBroadcastComposable
import cn.com.elrotor.mobile.xhnnews.aibroadcast.hot24hour.PlayLottieComposable
import org.jetbrains.anko.startActivity

@Composable
fun NewsPaperBroadcastComposable(){
    // The cast means this composable only works inside an AppCompatActivity; any other context
    // throws ClassCastException.
    val context = LocalContext.current as AppCompatActivity
    // The factory ignores modelClass and always builds a NewsPagerBroadcastComposableModel. The
    // fixed string key gives every call in the same activity the same instance.
    val viewModel = ViewModelProvider(context,factory = object :ViewModelProvider.Factory{
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return NewsPagerBroadcastComposableModel() as T
        }
    }).get("NewsPagerBroadcastComposableModel", NewsPagerBroadcastComposableModel::class.java)

    Box(modifier = Modifier.fillMaxSize()) {
        // The no-network callback starts NoNetworkActivity from the application instance; if
        // INSTANCE is null, the safe call makes it do nothing.
        Tips(viewModel, showSkeleton = true, startNoNetworkActivity = {
            BaseApplication.INSTANCE.run {
                this?.startActivity<NoNetworkActivity>()
            }
        }) {
            SwipeRefreshLayout(
                refreshing = viewModel.isRefreshing,
                onRefresh ={
                    viewModel.refresh()
                },
                modifier = Modifier.fillMaxSize(),
                indicator = NewsPaperBroadcastRefreshHeaderLambda.drawRefreshHeader,
            ) {
                // Storing the list state on the model gives the model the same LazyListState the
                // LazyColumn scrolls. It is reassigned on each recomposition of this block.
                val scrollState = rememberLazyListState().also {
                    viewModel.scrollState = it
                }
                // With no items, neither the list nor the scroll-to-top effect is composed.
                if (viewModel.items.isNotEmpty()) {

                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = scrollState,
                        contentPadding = PaddingValues(dp(9))
                    ){
                        // Keys pair the item's own key with its position, so two items sharing
                        // lazyColumnItemsKey still differ, e.g. "k::0" and "k::3". Items of any
                        // other type render nothing.
                        items(
                            viewModel.items,
                            key = {it.lazyColumnItemsKey + "::" + viewModel.items.indexOf(it)}
                        ) { item ->
                            when(item){
                                is NewsPaperDateBroadcastItemViewModel ->{
                                    NewsPaperBroadcastDateItemComposable(data = item)
                                }
                                is NewsPaperBroadcastItemViewModel ->{
                                    // Each section gets the full flattened playlist, not just its
                                    // own items, so the indexes it computes point into the list
                                    // across all sections.
                                    NewsPaperBroadcastItemComposable(data = item, flattenBroadcastItems(viewModel.items))
                                }
                            }
                        }
                    }
                    // Jump back to the top whenever a refresh starts
                    LaunchedEffect(viewModel.isRefreshing){
                        // The effect restarts on every change of isRefreshing, but only the change
                        // to true scrolls; the change back to false does nothing.
                        if(viewModel.isRefreshing){
                            scrollState.scrollToItem(index = 0)
                        }
                    }
                }
            }
        }
        // This sits outside Tips and the refresh layout, aligned to the Box bottom, so it stays
        // over the list whatever state Tips shows.
        OneClickBroadcastComposable(
            modifier = Modifier.align(Alignment.BottomCenter),
            dataList = flattenBroadcastItems(viewModel.items),
            title = "示例报刊"
        )
    }
}

@Composable
fun NewsPaperBroadcastDateItemComposable(data:NewsPaperDateBroadcastItemViewModel){
    Text(modifier = Modifier.padding(bottom = dp(7)), text = data.text, fontSize = sp(10), color = color("#333333") )
}

/**
 * Draws one section: a header row that starts playback at the section's first item and has an
 * expand toggle, then, when the section has items, an animated list of rows. dataList must be the
 * flattened playlist that holds this section's items.
 */
@Composable
fun NewsPaperBroadcastItemComposable(data:NewsPaperBroadcastItemViewModel, dataList: List<AiBroadcastViewModel>){
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .padding(bottom = dp(11))
            .fillMaxWidth()
    ) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(dp(27))
            .background(
                brush = Brush.horizontalGradient(
                    listOf(
                        color("#E6DDD7"),
                        color("#E0D6CD")
                    )
                )
            )
            .clickable {
                // An empty section makes the header tap do nothing. Otherwise playback starts at
                // the first item's position in the full list, e.g. with sections of 3 and 2 items,
                // tapping the second header starts at index 3.
                val firstItem = data.items.firstOrNull() ?: return@clickable
                AudioServiceInstance.audioPlayerService?.startAudio(
                    context,
                    dataList,
                    dataList.indexOf(firstItem)
                )
            }
            .padding(horizontal = dp(9)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contains uses the items' equals. The animation shows only when the current audio
            // belongs to this section and playState is 1; in every other case the static play icon
            // shows.
            if(data.items.contains(AudioServiceInstance.audioPlayerService?.audioData)){
                val isPlaying = AudioServiceInstance.audioPlayerService?.playState == 1
                if(isPlaying) {
                    PlayLottieComposable(
                        modifier = Modifier
                            .size(dp(14)),
                    )
                }else {
                    VocAsyncImage(
                        modifier = Modifier.size(dp(14)),
                        model = R.mipmap.ic_ai_broadcast_play,
                    )
                }
            }else{
                VocAsyncImage(
                    modifier = Modifier.size(dp(14)),
                    model = R.mipmap.ic_ai_broadcast_play,
                )
            }
            // Title and subtitle are joined with no separator. weight(1f) gives this text the
            // width left between the icon and the arrow.
            Text(
                modifier = Modifier
                    .padding(start = dp(5))
                    .weight(1f),
                text = data.title + data.subtitle,
                fontSize = sp(13),
                color = color("#3D3D3D")
            )
            VocAsyncImage(
                modifier = Modifier
                    .width(dp(17))
                    .height(dp(14))
                    .padding(dp(5))
                    .clickable {
                        // expanded is state held on the item, so toggling it recomposes this
                        // section and drives both the arrow icon and the AnimatedVisibility below.
                        data.expanded.value = !data.expanded.value
                    },
                model = if(data.expanded.value)R.mipmap.ic_ai_broadcast_arrow_dwon else R.mipmap.ic_ai_broadcast_arrow_up,
            )
        }
        // Empty sections never compose the expanding area, so toggling them only swaps the arrow.
        if(data.items.isNotEmpty()){
            AnimatedVisibility(
                visible = data.expanded.value,
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color.White)
                        .padding(horizontal = dp(9))
                )
                {
                    data.items.forEachIndexed { index, it ->
                        Box(
                            modifier = Modifier
                                .height(dp(39))
                                .fillMaxWidth()
                                .height(dp(21))
                                .clickable {
                                    // Same index scheme as the header: playback starts at this
                                    // row's position in the flattened list. A click event is then
                                    // logged with a type string and the section's joined title.
                                    AudioServiceInstance.audioPlayerService?.startAudio(context, dataList, dataList.indexOf(it))
                                    Monitor.getInstance().onEvent("ai_broadcast_item_click", Monitor.toEventParams(Pair("type", "示例报刊"), Pair("title", data.title + data.subtitle)))
                                }
                        ) {
                            // A row gets the highlight color only when it equals the service's
                            // current audio and playState is 1; a current item in any other state
                            // keeps the normal color.
                            val textColor =
                                if (it == AudioServiceInstance.audioPlayerService?.audioData && AudioServiceInstance.audioPlayerService?.playState == 1) color(
                                    "#E11203"
                                )
                                else color(
                                    "#1B1102"
                                )
                            Text(modifier = Modifier.align(Alignment.CenterStart), text = it.title, fontSize = sp(13), maxLines = 1, color = textColor, overflow = TextOverflow.Ellipsis)
                            // Every row except the last gets a divider along its bottom edge.
                            if (index < data.items.lastIndex) {
                                TabRowDefaults.Divider(
                                    modifier = Modifier
                                        .align(Alignment.BottomCenter),
                                    thickness = Dp(0.5f),
                                    color = color("#EFEAEA")
                                )
                            }
                        }
                    }
                }

            }
        }
    }
}
/**
 * Builds a new list on each call, keeping section order and item order within each section. Date
 * headers and other model types add nothing, and empty input gives an empty list. It runs on every
 * recomposition of the screen and of each section.
 */
fun flattenBroadcastItems(list:List<BaseComposableModel>):ArrayList<AiBroadcastViewModel>{
    return ArrayList<AiBroadcastViewModel>().also { broadcastItems ->
        list.forEach {
            if(it is NewsPaperBroadcastItemViewModel){
                it.items.forEach { item ->
                    broadcastItems.add(item)

                }
            }
        }
    }
}

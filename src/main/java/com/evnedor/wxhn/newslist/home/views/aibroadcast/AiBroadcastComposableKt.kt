/*
 * Renders a card with three news pages (a morning list, a rotating 24-hour list and an evening
 * list), chosen either from a row of three tabs or by swiping a horizontal pager, all fed from one
 * AiBroadcastComposableModel. AiBroadcastComposable owns the shared state: selectedIndex for the
 * tab highlight, listState for the tab row and pagerState for the pages. Two LaunchedEffect blocks
 * keep the highlight and the page in step. Each page function reads its own list of the model
 * (pendingItems, items or selectedItems) and lays it out as 55dp rows inside a 110dp area. A
 * tapped row starts WebPageActivity with the row's imageUrl as the "url" extra, and hor24Compose
 * also advances its own vertical pager every 3.5 seconds unless the model reports SCROLLING.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

import android.content.Intent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocAndroidView
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.dimen.dividerHeight
import cn.com.elrotor.composebase.mvvm.composablemodel.ListScrollStatus
import cn.com.elrotor.mobile.base.util.Logcat
import cn.com.elrotor.mobile.common.utils.DateUtil
import com.evnedor.wxhn.newslist.R
import com.elrotor.xhn.social_sdk_library.WebPageActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AiBroadcastComposable(item:AiBroadcastComposableModel){
    val listState: LazyListState = rememberLazyListState()
    // selectedIndex and the pager both start at 1, the middle page, so neither sync effect has to
    // move anything on first composition; change both together or the first effect run will
    // animate.
    val selectedIndex: MutableState<Int> = remember {mutableStateOf(1)}
    // The lambda fixes the page count at 3, which has to match the three tabs built below and the
    // page 0, 1 and 2 branches in the pager content.
    val pagerState = rememberPagerState(initialPage = 1) { 3 }

    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Box stacks its children instead of laying them out in sequence, so each block below is
    // placed over the background by its own top padding: the image at 11dp, the date row at 23dp,
    // the double rule at 49dp, and the tabs and pages at 73dp.
    Box(modifier = Modifier
        .background(Color(0xFFF8F8F8))
        .padding(horizontal = dimenDp(13))
        .padding(bottom = dimenDp(13))
    ) {
        // FillBounds stretches the drawable to the full width and to 244dp, ignoring its aspect
        // ratio.
        Image(painter = painterResource(id = R.drawable.ic_ai_broadcast_bg ),
            contentDescription = "bg",
            modifier = Modifier
                .padding(top = dimenDp(11))
                .fillMaxWidth()
                .height(dimenDp(244)),
            contentScale = ContentScale.FillBounds
        )
        Row(modifier = Modifier
            .padding(start = dimenDp(12), top = dimenDp(23))
            .width(dimenDp(150)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The current time is divided by 1000 to pass whole seconds to DateUtil; it is read
            // during composition, so the shown date changes only when this part recomposes.
            Text(text = DateUtil.getWeek(System.currentTimeMillis()/1000), modifier = Modifier.align(Alignment.CenterVertically), color = Color(0xFF000000), fontSize = dimenSp(15))
            Text(text = "·", modifier = Modifier.align(Alignment.CenterVertically), color = Color(0xFF000000), fontSize = dimenSp(15))
            Text(text = DateUtil.getMonAndDayStyle1(System.currentTimeMillis()/1000), modifier = Modifier.align(Alignment.CenterVertically), color = Color(0xFF000000), fontSize = dimenSp(10))
        }
        Column(modifier = Modifier
            .background(Color.Transparent)
            .fillMaxWidth()
        ) {
            // This 102 by 74dp box sits at the right edge through Alignment.End, and a tap
            // anywhere on it runs AiBroadcastHorOpenNewsListAction.
            Box(modifier = Modifier
                .padding(end = dimenDp(15))
                .align(Alignment.End)
                .size(dimenDp(102), dimenDp(74))
                .clickable(onClick = AiBroadcastHorOpenNewsListAction)
            ) {
                ApngViewComposable(item.imgUrl)
            }
        }

        /**
         * 分割线
         */
        Column(modifier = Modifier
            .padding(start = dimenDp(12), top = dimenDp(49))
            .width(dimenDp(147))
        ) {

            Spacer(
                modifier = Modifier
                    .background(Color(0xFFAFAFAF))
                    .height(0.5.dp)
                    .fillMaxWidth(),
            )
            Spacer(
                modifier = Modifier
                    .padding(top = dimenDp(3))
                    .background(Color(0xFFC4C4C4))
                    .height(0.5.dp)
                    .fillMaxWidth(),
            )
        }


        // The title list and the image list are paired by position, and the loop reads indices 0
        // to 2 from both, so each must hold at least three entries or an IndexOutOfBoundsException
        // is thrown.
        val tabNameList = arrayListOf<String>()
        tabNameList.add("早安新闻")
        tabNameList.add("24h热闻")
        tabNameList.add("晚安湖南")
        val tabImID = arrayListOf<Int>()
        tabImID.add(R.mipmap.ic_ai_zaoan)
        tabImID.add(R.mipmap.ic_ai_24)
        tabImID.add(R.mipmap.ic_ai_wanan)

        // Local holder class; index ties a tab to its pager page and to the value it writes into
        // selectedIndex.
        class tabModel {
            var tabTitle: String = ""
            var tabImg: Int = 0
            var index: Int = 0
        }

        // Rebuilt on every recomposition of this Box and holds no state, so the current selection
        // lives only in selectedIndex.
        var xxx = arrayListOf<tabModel>()
        for (index in 0..2) {
            val model = tabModel()
            model.tabTitle = tabNameList[index]
            model.tabImg = tabImID[index]
            model.index = index
            xxx.add(model)
        }

        Column(
            Modifier
                .padding(top = dimenDp(73)),
            verticalArrangement = Arrangement.Top
        ) {
            if (xxx.isNotEmpty()) {
                // 头部列表
                LazyRow(
                    Modifier.fillMaxWidth(),
                    listState,
                    contentPadding = PaddingValues(start = dimenDp(5), end = dimenDp(5)),
                    horizontalArrangement = Arrangement.spacedBy(dimenDp(10)),
                    userScrollEnabled = false,
                ) {
                    // The row has userScrollEnabled false, so it moves only through
                    // animateScrollToItem in the currentPage effect. A tap writes the tab's index
                    // into selectedIndex, and the selectedIndex effect then moves the pager.
                    items(xxx) { tab ->
                        Column(
                            modifier = Modifier.clickable { selectedIndex.value = tab.index },
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(id = tab.tabImg),
                                contentDescription = tab.tabTitle
                            )
                            // Only the tab whose index equals selectedIndex is drawn red; all
                            // others are grey.
                            Text(
                                text = tab.tabTitle,
                                color = if (selectedIndex.value == tab.index) Color(0xFFE32416) else Color(0xFF333333),
                                fontSize = dimenSp(13)
                            )
                        }
                    }
                }
                // defaultMinSize keeps the pager area at least 45dp tall when its page content is
                // shorter.
                Column(modifier = Modifier
                    .defaultMinSize(minHeight = dimenDp(45))
                ) {
                    // The page index maps directly to the tab index: 0 is the morning list, 1 the
                    // rotating 24-hour list and 2 the evening list, and every page receives the
                    // same model.
                    HorizontalPager(
                        state = pagerState,
                        pageSpacing = dimenDp(4),
                    ) { page ->
                        //早安页行文
                        if(page==0){
                            morningNewsCompose(item = item)
                        }else if(page==1){
                            hor24Compose(item)
                        }else if(page ==2){
                            eveningNewsCompose(item)
                        }
                    }

                }
            }
        }
    }


    // Restarts on each change of currentPage, whether from a swipe or from the animation started
    // by the selectedIndex effect. After a swipe, selectedIndex is set to targetPage: swiping from
    // page 1 to 2 sets it to 2, which restarts the other effect, and its animateScrollToPage(2)
    // finds the pager already there. The tab row is then scrolled to the selected tab in both
    // cases.
    LaunchedEffect(key1 = pagerState.currentPage){

        // 做tab的联动

        if(selectedIndex.value != pagerState.targetPage){
            selectedIndex.value = pagerState.targetPage
            Logcat.D( "PagerAI","pagerState.currentPage = ${pagerState.currentPage}" +
                    "_____" +
                    "pagerState.targetPage = ${pagerState.targetPage}"
            )
        }

        // The scroll is launched in the composable's scope, not the effect's, so it keeps running
        // even if the effect restarts before the scroll ends.
        scope.launch {
            listState.animateScrollToItem(selectedIndex.value)
        }
    }

    // Restarts whenever selectedIndex changes, which can come from a tab tap or from the
    // currentPage effect. For example, on page 1 a tap on tab 0 sets selectedIndex to 0 and this
    // effect animates the pager to page 0. When currentPage becomes 0, the other effect finds
    // targetPage equal to selectedIndex and only scrolls the tab row.
    LaunchedEffect(key1 = selectedIndex.value){

        // 头部的tab添加了过渡动画
        scope.launch {
            pagerState.animateScrollToPage(selectedIndex.value)
        }
    }
}


/**
 * Hosts an ApngAndroidView through VocAndroidView; imgUrl is captured only in the factory lambda
 * and no update lambda is passed, so the view is built with whatever URL this call had when the
 * factory ran.
 */
@Composable
fun ApngViewComposable(imgUrl:String){
    VocAndroidView(
        factory = { ctx -> ApngAndroidView(ctx,imgUrl) },
    )
}

/**
 * Shows selectedItems as one-line rows under a moon icon, followed by a link that runs
 * AiBroadcastEveningNewsAction. A null or empty list shows a white 110dp placeholder box with a
 * centred title instead.
 */
@Composable
fun eveningNewsCompose(item: AiBroadcastComposableModel){

    val context = LocalContext.current
    if(item.selectedItems.isNullOrEmpty().not()){

        Column(modifier = Modifier
            .padding(dimenDp(13)),
            verticalArrangement = Arrangement.Top
        ){
            // The fixed 110dp height is sized for two 55dp rows, while the loop below lays out
            // every entry of the list.
            Column(modifier = Modifier
                .height(dimenDp(110))
                .fillMaxWidth()
            ) {
                for ((index, news) in item.selectedItems.withIndex()) {
                    // Each row is 55dp tall: a 54dp content row followed by a divider of
                    // dividerHeight() or 1dp.
                    Column( modifier = Modifier
                        .height(dimenDp(55))
                        .clickable {
                            // The Intent targets WebPageActivity from the composition's Context
                            // and carries news.imageUrl under the "url" key.
                            val intent = Intent(context, WebPageActivity::class.java)
                            intent.putExtra("url", news.imageUrl)
                            context.startActivity(intent)
                        }
                    ) {
                        Row(modifier = Modifier
                            .height(dimenDp(54)),
                            verticalAlignment = Alignment.CenterVertically
                        ){
                            Image(
                                painter = painterResource(id = R.mipmap.ic_moon),
                                contentDescription = "evening_news_im",
                                modifier = Modifier
                                    .size(dimenDp(18), dimenDp(15))
                            )
                            Text(text = news.summary.toString(), color = Color(0xFF333333), fontSize = dimenSp(13), modifier = Modifier.padding(start = dimenDp(4)),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                        // 偶数的，需要缩进一下
                        if(index % 2 ==0){
                            // Entries at even list indices (0, 2, …) end with a solid line and odd
                            // ones with a dashed line, so in each pair of rows the first gets the
                            // solid rule and the second the dashed one.
                            Spacer(modifier = Modifier
                                .background(color = Color(0xFFD2D2D2))
                                .height(dividerHeight())
                                .fillMaxWidth()
                                .padding(end = dimenDp(12))
                            )
                        }else{
                            // Dash pattern of 10px drawn and 10px skipped, starting at phase 0,
                            // stroked along the top edge (y = 0) of a 1dp Canvas from x = 0 to its
                            // full width.
                            val effect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
                            Canvas(modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                            ) {
                                drawLine(
                                    color = Color(0xFFD2D2D2),
                                    start = Offset(0f, 0f),
                                    end = Offset(size.width, 0f),
                                    pathEffect = effect
                                )
                            }
                        }
                    }
                }
            }
            // 显示查看全部
            Row(modifier = Modifier
                .padding(start = dimenDp(13), top = dimenDp(2), end = dimenDp(13))
                .height(dimenDp(30))
                .clickable(onClick = AiBroadcastEveningNewsAction),
                verticalAlignment = Alignment.CenterVertically
            ){
                // Equal weighted spacers on both sides centre the label and the arrow within the
                // clickable row.
                Spacer(modifier = Modifier.weight(1f))
                Text(text = "查看全部", color = Color(0xFFE32416), fontSize = dimenSp(12),
                    modifier = Modifier
                        .padding(end = dimenDp(3))
                        .align(Alignment.CenterVertically)
                )
                Image(painter = painterResource(id = R.mipmap.ic_arrow_right_red), contentDescription = null,
                    modifier = Modifier
                        .size(dimenDp(3), dimenDp(6))
                        .align(Alignment.CenterVertically)
                )
                Spacer(modifier = Modifier.weight(1f))
            }
        }

    }else{
        // The placeholder keeps the 110dp list height but has no footer link.
        Box(modifier = Modifier
            .padding(dimenDp(13))
            .height(dimenDp(110))
            .fillMaxWidth()
            .background(color = Color.White)){
            Text(text = "晚安新闻", modifier = Modifier.align(Alignment.Center))
        }
    }

}

/**
 * Shows two entries of item.items per page in a vertical pager that only this function can move,
 * and flips to the next pair every 3.5 seconds. Below it, a footer shows the textState update note
 * when there is one and a link that runs AiBroadcastOpenNewsListAction.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun hor24Compose(item: AiBroadcastComposableModel){
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Int.MAX_VALUE pages gives an effectively endless pager; the content repeats because each
    // page is taken modulo the number of two-entry blocks.
    val pagerState = rememberPagerState(initialPage = 0) { Int.MAX_VALUE }
    Column(modifier = Modifier
        .padding(dimenDp(13))
    ) {
        // 24h页每过3.5秒滚动一次

        val pageCount = kotlin.math.ceil(item.items.size / 2.0)
        // pageCount is a Double from ceil(size / 2.0): 5 entries give 3.0 blocks and 4 entries
        // give 2.0.
        VerticalPager(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimenDp(110)),
            state = pagerState,
            userScrollEnabled = false
        ) { page ->
            // 每次显示两条
            val blockIndex = (page % pageCount).toInt()

            // blockIndex is page % pageCount in Double arithmetic, then truncated. With 5 entries,
            // page 4 gives 4 % 3.0 = 1.0, so block 1 (entries 2 and 3), and page 5 gives block 2,
            // which shows entry 4 alone. With no entries pageCount is 0.0, page % 0.0 is NaN, and
            // NaN.toInt() is 0, so every page is block 0 and nothing passes the size check.
            Column(modifier = Modifier
                .height(dimenDp(110))
            ) {
                // Each block covers firstIndex and firstIndex + 1; the size check drops the second
                // entry when the list length is odd.
                val firstIndex = blockIndex * 2
                (firstIndex..firstIndex + 1).forEach { index ->
                    if (index < item.items.size) {
                        val news = item.items[index]
                        Column( modifier = Modifier
                            .height(dimenDp(55))
                            .fillMaxWidth()
                            .clickable {
                                val intent = Intent(context, WebPageActivity::class.java)
                                intent.putExtra("url", news.imageUrl)
                                context.startActivity(intent)
                            },
                            verticalArrangement = Arrangement.Bottom
                        ) {
                            Column(modifier = Modifier
                                .height(dimenDp(54))
                                .fillMaxWidth(),
                                verticalArrangement = Arrangement.Center
                            ) {
                                // The Box overlays a 4dp round dot, pushed 7dp down, on the text,
                                // and the text's 12dp start padding keeps it clear of the dot.
                                Box {
                                    Spacer(modifier = Modifier
                                        .padding(top = dimenDp(7))
                                        .size(dimenDp(4))
                                        .background(Color(0xFFE76D4A), RoundedCornerShape(dimenDp(2)))
                                    )
                                    // This page allows up to two lines per entry, against one line
                                    // on the morning and evening pages.
                                    Text(text = news.summary.toString(),
                                        modifier = Modifier.padding(start = dimenDp(12)),
                                        color = Color(0xFF333333), fontSize = dimenSp(13),
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 2
                                    )
                                }
                            }
                            // 偶数的，需要缩进一下
                            if(index % 2 ==0){
                                // firstIndex is always even, so the upper entry on a page gets the
                                // solid line and the lower entry the dashed one.
                                Spacer(modifier = Modifier
                                    .background(color = Color(0xFFD2D2D2))
                                    .height(dividerHeight())
                                    .fillMaxWidth()
                                    .padding(end = dimenDp(12))
                                )
                            }else{
                                val effect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
                                Canvas(modifier = Modifier
                                    .fillMaxWidth()
                                    .height(1.dp)
                                ) {
                                    drawLine(
                                        color = Color(0xFFD2D2D2),
                                        start = Offset(0f, 0f),
                                        end = Offset(size.width, 0f),
                                        pathEffect = effect
                                    )
                                }
                            }
                        }
                    }
                }
            }



        }


        // 显示 24更新的内容
        Row(modifier = Modifier
            .padding(top = dimenDp(2))
            .height(dimenDp(30)),
            verticalAlignment = Alignment.CenterVertically) {
            // The refresh icon and the update note appear only when textState.value is neither
            // null nor empty.
            if(item.textState.value.isNullOrEmpty().not()){
                Image(painter = painterResource(id = R.mipmap.ic_refresh_24h), contentDescription = "refresh_24h",
                    modifier = Modifier
                        .size(dimenDp(9))
                        .align(Alignment.CenterVertically)
                    )
                Row(modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = dimenDp(4))) {
                    Text(
                        text = "更新了", color = Color(0xFF6B6B6B),
                        fontSize = dimenSp(11)
                    )
                    Text(
                        text = item.textState.value,
                        color = Color(0xFFE32416), fontSize = dimenSp(11)
                    )
                    Text(
                        text = "温馨提示", color = Color(0xFF6B6B6B),
                        fontSize = dimenSp(11)
                    )
                }
            }
            // With the update note present, this spacer pushes the link to the end. Without it,
            // the trailing weighted spacer below is added as well, and the two equal weights
            // centre the link.
            Spacer(modifier = Modifier.weight(1f))
            Row(modifier = Modifier
                .wrapContentHeight()
                .clickable(onClick = AiBroadcastOpenNewsListAction),
                verticalAlignment = Alignment.CenterVertically
            ){
                Text(text = "查看全部", color = Color(0xFFE32416), fontSize = dimenSp(12),
                    modifier = Modifier
                        .padding(end = dimenDp(3))
                        .align(Alignment.CenterVertically)
                )
                Image(painter = painterResource(id = R.mipmap.ic_arrow_right_red), contentDescription = null,
                    modifier = Modifier
                        .size(dimenDp(3), dimenDp(6))
                        .align(Alignment.CenterVertically)
                )
            }
            if(item.textState.value.isNullOrEmpty()){
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }



    // Keyed on both currentPage and the scroll status, so the 3.5 second wait starts over after
    // each page change and after each status change, and a change during the delay cancels it.
    // When the wait ends with any status but SCROLLING, the pager animates to currentPage + 1;
    // reaching that page changes currentPage, which starts the next wait. While the status is
    // SCROLLING, nothing advances until the status changes again.
    LaunchedEffect(key1 = pagerState.currentPage,item.isListScrollInProgress.value){
        delay(3500)
        if(item.isListScrollInProgress.value != ListScrollStatus.SCROLLING){
            // The animation runs in the composable's scope, so it is not cancelled when the effect
            // restarts on the page change it causes.
            scope.launch {  pagerState.animateScrollToPage(pagerState.currentPage + 1) }
        }

    }

}


/**
 * Same layout as the evening page, but it reads pendingItems, shows a 14dp sun icon with 2dp text
 * padding, and its link runs MorningNewsSpiTrigger. A null or empty list shows the white
 * placeholder box instead.
 */
@Composable
fun morningNewsCompose(item: AiBroadcastComposableModel){
    val context = LocalContext.current
    if(item.pendingItems.isNullOrEmpty().not()){

        Column(modifier = Modifier
            .padding(dimenDp(13)),
            verticalArrangement = Arrangement.Top
        ){
            Column(modifier = Modifier
                .height(dimenDp(110))
                .fillMaxWidth()
            ) {
                // Every entry is laid out inside the 110dp column, which is sized for two 55dp
                // rows.
                for ((index, news) in item.pendingItems.withIndex()) {
                    Column( modifier = Modifier
                        .height(dimenDp(55))
                        .clickable {
                            val intent = Intent(context, WebPageActivity::class.java)
                                intent.putExtra("url", news.imageUrl)
                                context.startActivity(intent)
                        }
                    ) {
                        Row(modifier = Modifier
                            .height(dimenDp(54)),
                        verticalAlignment = Alignment.CenterVertically){
                            Image(
                                painter = painterResource(id = R.mipmap.ic_sun),
                                contentDescription = "morining_news_im",
                                modifier = Modifier
                                    .size(dimenDp(14))
                            )
                            Text(text = news.summary.toString(), color = Color(0xFF333333), fontSize = dimenSp(13), modifier = Modifier.padding(start = dimenDp(2)),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }


                        // Even list indices end with a solid line and odd ones with a 10px dash,
                        // 10px gap line, the same as on the other two pages.
                        if(index % 2 ==0){
                            Spacer(modifier = Modifier
                                .background(color = Color(0xFFD2D2D2))
                                .height(dividerHeight())
                                .fillMaxWidth()
                                .padding(end = dimenDp(12))
                            )
                        }else{
                            val effect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
                            Canvas(modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                            ) {
                                drawLine(
                                    color = Color(0xFFD2D2D2),
                                    start = Offset(0f, 0f),
                                    end = Offset(size.width, 0f),
                                    pathEffect = effect
                                )
                            }
                        }
                    }
                }
            }
            // 显示查看全部
            Row(modifier = Modifier
                .padding(start = dimenDp(13), top = dimenDp(2), end = dimenDp(13))
                .height(dimenDp(30))
                .clickable(onClick = MorningNewsSpiTrigger),
                verticalAlignment = Alignment.CenterVertically
            ){
                Spacer(modifier = Modifier.weight(1f))
                Text(text = "查看全部", color = Color(0xFFE32416), fontSize = dimenSp(12),
                    modifier = Modifier
                        .padding(end = dimenDp(3))
                        .align(Alignment.CenterVertically)
                )
                Image(painter = painterResource(id = R.mipmap.ic_arrow_right_red), contentDescription = null,
                    modifier = Modifier
                    .size(dimenDp(3), dimenDp(6))
                    .align(Alignment.CenterVertically)
                )
                Spacer(modifier = Modifier.weight(1f))
            }
        }

    }else{
        // The placeholder keeps the 110dp list height but drops the footer link.
        Box(modifier = Modifier
            .padding(dimenDp(13))
            .height(dimenDp(110))
            .fillMaxWidth()
            .background(color = Color.White)){
            Text(text = "早安新闻", modifier = Modifier.align(Alignment.Center))
        }
    }

}

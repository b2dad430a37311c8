/*
 * Draws a news-list card with a header row and an automatically advancing carousel of child
 * headlines on a timeline, three per page, for the two card kinds selected by viewType 28 and 32.
 * The provider class hands ListcardViewModel items to the composable of the same name. That
 * composable builds the header, a HorizontalPager whose pages cycle through the children by
 * modulo, and a LaunchedEffect that moves the pager forward every 3.5 seconds while the host list
 * is not scrolling. Each headline is laid out once to record where its first line ends, and that
 * offset then decides how it is split across rows. Taps go through handleCardClick.
 */
package com.evnedor.wxhn.newslist.home.views.listcard

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService
import android.content.Context
import android.text.TextUtils
import android.util.Pair
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.dimen.textSizeSp
import cn.com.elrotor.composebase.mvvm.composablemodel.ListScrollStatus
import cn.com.elrotor.composebase.utils.timeline.TimelineView
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import com.evnedor.wxhn.newslist.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.ceil

@ExperimentalFoundationApi
@AutoService(INewsListComposableService::class)
class ListCardComposable : INewsListComposableService<ListcardViewModel> {
	override val content: @Composable (ListcardViewModel) -> Unit = { item ->
		ListCardComposable(item)
	}
	override val backgroundColor: Color = Color.Transparent
	override fun getType(): String = ListcardViewModel::class.java.name
}

@ExperimentalFoundationApi
@Composable
fun ListCardComposable(item: ListcardViewModel) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The page count is Int.MAX_VALUE so the pager can keep moving forward. The visible content
    // still repeats, because each page index is reduced modulo pageInterval further down.
    val mPagerState = rememberPagerState { Int.MAX_VALUE }

    // 需要循环间隔的次数，向上取整
    val pageInterval = ceil(item.children.size / 3f.toDouble())
    // Keyed on the list of child titles, so any change in the titles or in their count discards
    // every recorded line-break offset and forces each headline to be measured again.
    val showTitleStatus = remember(item.children.map { (it as ListcardItemViewModel).title.toString() }) {
        // This creates one measurement slot per child, all starting at -1. With no children it
        // still holds one entry. The list is rebuilt whenever the children's titles or count
        // change, so its size matches the current children count.
        val list = mutableListOf<MutableState<Int>>(mutableStateOf(-1))
        for (i in 1 until item.children.size) {
            list.add(mutableStateOf(-1))
        }
        list
    }
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = scaledDp(13), top = scaledDp(10), end = scaledDp(13), bottom = scaledDp(10)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only viewType 28 and 32 draw a header label. Any other value leaves the left side
            // empty, and the 更多 link that remains does nothing when tapped.
            when (item.viewType) {
                // 24小时热文卡片
                28 -> {
                    // 图片素材资源
                    VocAsyncImage(
                        model = if (!TextUtils.isEmpty(item.pictureUrl)) item.pictureUrl else R.mipmap.rewen,
                        null,
                        Modifier
                            .width(scaledDp(68))
                            .height(scaledDp(20)),
                        contentScale = ContentScale.FillBounds
                    )
                    // The red tag appears only when titleState holds non-empty text, and tapping
                    // it opens the same 24-hour list as the 更多 link.
                    if (!TextUtils.isEmpty(item.titleState.value)) {
                        Spacer(modifier = Modifier.width(scaledDp(6)))
                        Text(
                            text = item.titleState.value,
                            color = Color(0xFFF6261E),
                            fontSize = scaledSp(11),
                            fontWeight = FontWeight.Normal,
                            modifier = Modifier
                                .background(Color(0xFFF9F2F3))
                                .padding(start = scaledDp(5), top = scaledDp(2), end = scaledDp(5), bottom = scaledDp(2))
                                .align(Alignment.CenterVertically)
                                .clickable {
                                    VocServiceLoader.load(INewsService::class.java).openHot24NewsList("hour24")
                                    Monitor.getInstance().onEvent("24hot_card_more")
                                }
                        )
                    }
                }
                // 市州卡片
                32 -> {
                    Image(
                        painter = painterResource(id = R.mipmap.icon_title),
                        contentDescription = "",
                        modifier = Modifier
                            .width(scaledDp(9))
                            .height(scaledDp(9))
                            .align(Alignment.CenterVertically)
                    )
                    Spacer(modifier = Modifier.width(scaledDp(3)))
                    Text(
                        text = if (!TextUtils.isEmpty(item.summary)) item.summary!! else "市州精选",
                        modifier = Modifier
                            .padding(end = scaledDp(3))
                            .align(Alignment.CenterVertically),
                        color = Color(0xFF333333),
                        fontSize = scaledSp(18),
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(modifier = Modifier.width(scaledDp(11)))
                    Row(
                        modifier = Modifier
                            .background(Color(0xFFF9F2F3))
                            .padding(vertical = scaledDp(2))
                            .clickable {
                                // The city-selection page opens only when sIsXinhunan is set;
                                // otherwise the tap is consumed without any action. The current
                                // city id from ChangeCityColumnLiveData is appended as the
                                // adviceid query parameter.
                                if (BaseApplication.sIsXinhunan) {
                                    val urlAppend = ChangeCityColumnLiveData.getCityId()
                                    SPIInstance.umengService.openWebPage(
                                        BaseApplication.INSTANCE,
                                        "https://h5.news.example/service/#/pages/rmt/citySelection?adviceid=$urlAppend"
                                    )
                                    Monitor.getInstance().onEvent(
                                        "city_card_location",
                                        Monitor.toEventParams(Pair("city_name", item.title))
                                    )
                                }
                            }
                    ) {
                        Spacer(modifier = Modifier.width(scaledDp(5)))
                        Image(
                            painter = painterResource(id = R.drawable.ic_city_location),
                            contentDescription = "",
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .width(scaledDp(8))
                                .height(scaledDp(9)),
                        )
                        Spacer(modifier = Modifier.width(scaledDp(1)))

                        // The chip shows title followed directly by titleState, both in the same
                        // red 11sp style, so the two read as one label.
                        Text(
                            text = item.title ?: "",
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = Color(0xFFF6261E),
                            fontSize = scaledSp(11),
                        )
                        Text(
                            text = item.titleState.value ?: "",
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = Color(0xFFF6261E),
                            fontSize = scaledSp(11),
                        )
                        Spacer(modifier = Modifier.width(scaledDp(5)))
                    }
                }
                else -> {}
            }
            // The weighted spacer takes the remaining width, which pushes the 更多 link to the right
            // edge of the header.
            Spacer(modifier = Modifier.weight(1f))
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // Unlike the city chip, the 更多 tap for viewType 32 does not check
                        // sIsXinhunan. Type 32 opens the list keyed "hncity" and type 28 opens
                        // "hour24".
                        when (item.viewType) {
                            32 -> {
                                //市州精选-更多
                                VocServiceLoader.load(INewsService::class.java).openHot24NewsList("hncity")

                                Monitor.getInstance().onEvent(
                                    "city_card_more",
                                    Monitor.toEventParams(Pair("city_name", item.title ?: ""))
                                )
                            }
                            28 -> {
                                //24小时-更多
                                VocServiceLoader.load(INewsService::class.java).openHot24NewsList("hour24")

                                Monitor.getInstance().onEvent("24hot_card_more")
                            }
                        }
                    }
            ) {
                Text(
                    text = "更多",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = Color(0xFF545454),
                    fontSize = textSizeSp(12, BaseApplication.sTextSizeProgress.value!!.toFloat().toInt())
                )
                Spacer(modifier = Modifier.width(scaledDp(3)))
                Image(
                    painter = painterResource(id = R.mipmap.right_arrow_gray),
                    contentDescription = "arrow",
                    modifier = Modifier
                        .width(scaledDp(4))
                        .align(Alignment.CenterVertically)
                )
            }
        }
        // Paging is driven only by the LaunchedEffect below; userScrollEnabled = false stops the
        // user from swiping it.
        HorizontalPager(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = scaledDp(160))
                .padding(start = 13.dp, top = 0.dp, end = scaledDp(0), bottom = 0.dp),
            state = mPagerState,
            userScrollEnabled = false
        ) { index ->
            Column(modifier = Modifier.height(scaledDp(160))) {
                /**
                 * pageIndex 第几组（每组3条）
                 */
                val pageIndex = (index % pageInterval).toInt()

                // pageIndex is index modulo pageInterval. With 7 children, page 10 gives 10 % 3.0
                // = 1 and shows children 3 to 5. With no children, the modulo by 0.0 yields NaN,
                // toInt turns that into 0, and the bounds check below then draws nothing.
                for (displayIndex in pageIndex * 3..pageIndex * 3 + 2) {
                    // The last group may be partial: with 7 children, group 2 covers indices 6 to
                    // 8, so only index 6 is drawn and the rest of the page stays blank.
                    if (displayIndex < item.children.size) {
                        /**
                         * cardItem 显示的Item
                         */
                        val cardItem = item.children[displayIndex] as ListcardItemViewModel
                        //获取[displayIndex]的次位置，从0-2
                        val remainder = displayIndex % 3
                        // The item's position within its group picks the timeline node of its
                        // first row: index 4 has remainder 1 and gets MIDDLE, and index 5 gets
                        // LAST.
                        val nodeSecond = when (remainder) {
                            1 -> TimelineView.NodeType.MIDDLE
                            2 -> TimelineView.NodeType.LAST
                            else -> TimelineView.NodeType.FIRST
                        }
                        //-1 : 没有计算过是否会折行
                        //(0) : 没有折行
                        //(>0) : 显示双行的坐标
                        if (showTitleStatus[displayIndex].value == -1) {
                            // First pass: the headline is laid out with up to three lines, and
                            // onTextLayout stores the result. Writing that state triggers
                            // recomposition, after which the else branch redraws the item from the
                            // stored offset, so this layout shows only until the first measurement
                            // arrives.
                            Row(modifier = Modifier.height(intrinsicSize = IntrinsicSize.Min)) {
                                //1.圆圈和第一条竖线
                                showSingleNode(nodeSecond)
                                //文本显示
                                showText(context, item, cardItem, 3) { result: TextLayoutResult ->
                                    //只有一行的情况下
                                    if (result.lineCount == 1) {
                                        showTitleStatus[displayIndex].value = 0
                                    }
                                    //2行的情况下， 用result.getLineEnd(0)的position进行拆分，拆分成2个String显示在2行上面
                                    else if (result.lineCount > 1) {
                                        // getLineEnd(0) is the character offset where the first
                                        // line ends. For a 30-character title whose first line
                                        // holds 18 characters, the stored value is 18, and the
                                        // title is later split into 0..18 and 18..30.
                                        showTitleStatus[displayIndex].value = result.getLineEnd(0)
                                    }
                                }
                            }
                        } else {
                            // Every branch below gives the item three text lines of height, so the
                            // three items on a page keep the same vertical positions whether or
                            // not their titles wrap.
                            when (displayIndex % 3) {
                                // 第二项
                                1 -> {
                                    //1.圆圈和第一条竖线
                                    Row(modifier = Modifier.height(intrinsicSize = IntrinsicSize.Min)) {
                                        showSingleNode(nodeSecond)
                                        // The middle item is drawn as one Text of up to two lines;
                                        // it is not split by the stored offset.
                                        showText(context, item, cardItem, 2)
                                    }
                                    // 当占两行情况下占位作用
                                    Row(modifier = Modifier.height(intrinsicSize = IntrinsicSize.Min)) {
                                        showSingleNode(TimelineView.NodeType.SPACER)
                                        // The blank placeholder fills the remaining height: two
                                        // lines when the title fit on one line, one line when it
                                        // wrapped into two.
                                        showText(
                                            context,
                                            item,
                                            cardItem,
                                            2,
                                            "",
                                            if (showTitleStatus[displayIndex].value == 0) 2 else 1
                                        )
                                    }
                                }

                                // 第一项
                                0 -> {
                                    //有折行戴表
                                    val text = Array(3) { "" }
                                    // The first item's rows use FIRST and then two SPACER nodes,
                                    // and a third, empty row is always drawn so the item reaches
                                    // three lines.
                                    val node = Array(3) { TimelineView.NodeType.SPACER }
                                    //2行文字
                                    if (showTitleStatus[displayIndex].value == 0) {
                                        text[0] = cardItem.title.toString()
                                    } else {
                                        // With an offset of 18, text[0] is the first 18 characters
                                        // and text[1] is the rest. Each row shows a single line
                                        // with an ellipsis, so a title that needs three or more
                                        // lines is cut at the end of the second.
                                        text[0] = cardItem.title.subSequence( 0, showTitleStatus[displayIndex].value ).toString()
                                        text[1] = cardItem.title.subSequence( showTitleStatus[displayIndex].value, cardItem.title.length ).toString()
                                    }
                                    node[0] = TimelineView.NodeType.FIRST
                                    node[1] = TimelineView.NodeType.SPACER
                                    node[2] = TimelineView.NodeType.SPACER
                                    for (it in 0..2) {
                                        //多行逻辑
                                        Row(modifier = Modifier.height(intrinsicSize = IntrinsicSize.Min)) {
                                            //1.圆圈和第一条竖线
                                            showSingleNode(node[it])
                                            showText(context, item, cardItem, text = text[it])
                                        }
                                    }
                                }
                                // 第三项
                                2 -> {
                                    //有折行戴表
                                    val text = Array(3) { "" }
                                    val node = Array(3) { TimelineView.NodeType.SPACER }
                                    if (showTitleStatus[displayIndex].value == 0) {
                                        text[0] = cardItem.title.toString()
                                    } else {
                                        text[0] = cardItem.title.subSequence( 0, showTitleStatus[displayIndex].value).toString()
                                        text[1] = cardItem.title.subSequence(showTitleStatus[displayIndex].value, cardItem.title.length).toString()
                                    }
                                    node[0] = TimelineView.NodeType.BLANK
                                    node[1] = TimelineView.NodeType.BLANK
                                    node[2] = TimelineView.NodeType.BLANK
                                    // The LAST node sits on the row of the title's final visible
                                    // line: row 0 for a single-line title, row 1 for a wrapped
                                    // one. SPACER comes before it and BLANK fills the unused rows.
                                    if (showTitleStatus[displayIndex].value == 0) {
                                        node[0] = TimelineView.NodeType.LAST
                                    } else {
                                        node[0] = TimelineView.NodeType.SPACER
                                        node[1] = TimelineView.NodeType.LAST
                                    }
                                    for (it in 0..2) {
                                        //多行逻辑
                                        Row(modifier = Modifier.height(intrinsicSize = IntrinsicSize.Min)) {
                                            //1.圆圈和第一条竖线
                                            showSingleNode(node[it])
                                            showText(context, item, cardItem, text = text[it])
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A full-width strip, 3 scaled units high, closes the card below the pager.
        Spacer(
            modifier = Modifier
                .height(height = scaledDp(3))
                .fillMaxWidth()
                .background(color = Color(0xFFF9FAF9))
        )
    }
    /**
     * 自动滚动策略
     */
    LaunchedEffect(key1 = mPagerState.currentPage, key2 = item.isListScrollInProgress.value) {
        // Restarting on currentPage means each finished page change schedules the next one 3.5
        // seconds later. Restarting on the scroll status re-arms the timer when the host list
        // stops scrolling; without that, a skipped advance would leave the page unchanged and the
        // effect idle.
        delay(3500)
        //列表没有被滚动
        if (item.isListScrollInProgress.value != ListScrollStatus.SCROLLING) {
            //滚动到下一页
            scope.launch {
                // The target is always currentPage + 1, moving forward through the large page
                // range, and the modulo above makes the content wrap back to the first group.
                mPagerState.animateScrollToPage(mPagerState.currentPage + 1, 0f)
            }
        }
    }
}

//<editor-fold desc="处理卡片的点击和事件统计">
private fun handleCardClick(context: Context, item: ListcardViewModel, data: ListcardItemViewModel) {
    // Only viewType 28 and 32 react to a headline tap; any other value does nothing.
    if (item.viewType == 28) {
        //跳转到列表详情
        IntentUtil.startActivityByRouter(context, data.router)
        Monitor.getInstance().onEvent(
            "24hot_card_list",
            Monitor.toEventParams(
                Pair("news_title", data.title.toString()),
                Pair("news_id", data.router?.newsId ?: "")
            )
        )
    } else if (item.viewType == 32) {
        // In city cards the first child is handled differently: it opens the city-selection web
        // page for the current city id and logs is_city_h5 = 1 instead of routing. indexOf
        // compares by equality, so a later child equal to the first also takes this path.
        if (item.children.indexOf(data) == 0) {
            val urlAppend = ChangeCityColumnLiveData.getCityId()
            SPIInstance.umengService.openWebPage(
                BaseApplication.INSTANCE,
                "https://h5.news.example/service/#/pages/rmt/citySelection?adviceid=$urlAppend"
            )
            Monitor.getInstance().onEvent(
                "city_card_list",
                Monitor.toEventParams(
                    Pair("news_title", data.title.toString()),
                    Pair("news_id", data.router.newsId),
                    Pair("is_city_h5", "1")
                )
            )
        } else {
            // Every other child routes through its router object and logs is_city_h5 = 0.
            IntentUtil.startActivityByRouter(context, data.router)
            Monitor.getInstance().onEvent(
                "city_card_list",
                Monitor.toEventParams(
                    Pair("news_title", data.title.toString()),
                    Pair("news_id", data.router?.newsId ?: ""),
                    Pair("is_city_h5", "0")
                )
            )
        }
    }
}
//</editor-fold>

//<editor-fold desc="布局的绘制">
/**
 * 绘制时间轴的圆圈和竖线
 */
@Composable
private fun showSingleNode(nodeType: TimelineView.NodeType) {
    // Draws the timeline column, 12 scaled units wide, for one row with the given node type.
    TimelineView(
        color = Color.Black,
        nodeType = nodeType,
        nodeLineWidth = 5f,
        modifier = Modifier.width(scaledDp(12)),
        isAutoGenerateLine = true
    )
}

/**
 * 绘制标题
 */
@Composable
private fun showText(
    context: Context,
    model: ListcardViewModel,
    item: ListcardItemViewModel,
    maxLines: Int = 1,
    text: String? = null,
    type: Int = 1,
    onTextLayoutCallBack: ((TextLayoutResult) -> Unit)? = null
) {
    // A non-null text overrides the title; this is how the split lines and the empty placeholder
    // rows reach this function.
    val content = text ?: item.title.toString()
    // minLines = type lets callers reserve blank height, as the placeholder row does with 2. The
    // whole Text, blank or not, is tappable and handles a tap on its card item.
    Text(
        text = content,
        modifier = Modifier
            .width(scaledDp(282))
            .clickable {
                handleCardClick(context, model, item)
            },
        color = Color(0xFF333333),
        fontSize = scaledSp(15),
        lineHeight = scaledSp(18),
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        minLines = type,
        onTextLayout = { result ->
            onTextLayoutCallBack?.invoke(result)
        },
    )
}
//</editor-fold>

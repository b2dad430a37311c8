/*
 * Builds the news home screen: a header with a background image, an action bar and a row of column
 * tabs, above a horizontal pager with one page per column, plus a subscription tip and a floating
 * activity image. All parts share one NewsSubscribeComposableModel taken from the activity's
 * ViewModelProvider. That model holds columnList, selectedIndex, emptyState, newColumnVisible,
 * huodongState and scrollHintVisible. Two effects keep the pager's current page and
 * model.selectedIndex equal, so either one can drive the selection. The tab row copies its
 * measured tab positions into a shared list, and the mask over the first tab reads that list to
 * place its underline.
 */
package cn.com.elrotor.mobile.xhnnews.main.news

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.Pair
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.com.elrotor.composebase.dimen.hexToColor
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.composebase.theme.ThemeWrapper
import cn.com.elrotor.composebase.utils.tablayout.TabPosition
import cn.com.elrotor.composebase.utils.tablayout.XhnTab
import cn.com.elrotor.composebase.utils.tablayout.XhnTabRow
import cn.com.elrotor.composebase.utils.tablayout.pagerTabIndicatorOffset
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.actionbar.ActionBarComposable
import cn.com.elrotor.mobile.common.actionbar.ActionBarParams
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.router.newslist.NewsListStringType
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.dingyue.DingyueActivity
import cn.com.elrotor.mobile.xhnnews.dingyue.clouddingyue.CloudDingyueActivity
import cn.com.elrotor.mobile.xhnnews.xiangying.compose.XiangYingComposable
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.evnedor.wxhn.newslist.home.XhnNewsCategoryComposable
import com.evnedor.wxhn.newslist.home.views.webview.webviewPageSignal
import com.evnedor.wxhn.newslist.home.views.webview.webviewTabSignal
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

@ExperimentalFoundationApi
@Composable
fun NewsIndicatorComposable(isSelected: MutableState<Boolean>,splashActivityLifecycle: State<Lifecycle.Event>) {
    // Filled by the tab row's indicator and read by HeadlineMaskComposable. It is remembered so
    // both use the same list across recompositions.
    val tabPositions = remember {
        SnapshotStateList<TabPosition>()
    }
    val activity = LocalContext.current as AppCompatActivity
    // Uses the activity as the store owner with a fixed key, so every call within one activity
    // gets the same model instance. The factory only runs when no model is stored under that key
    // yet.
    val model = ViewModelProvider(activity, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return NewsSubscribeComposableModel() as T
        }
    })["NewsSubscribeComposableModel", NewsSubscribeComposableModel::class.java]
    // The page count is read lazily from columnList, so the pager follows the list as the model
    // changes it.
    val pagerState = rememberPagerState(pageCount = { model.columnList.size })
    ThemeWrapper {
        Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) {
            // The header is composed only when newsHeadStyle is zero or more; a negative value
            // hides it.
            if (AppConfigInstance.newsHeadStyle.value >= 0) {
                NewsHeadComposable(tabPositions, model, pagerState)
            }
            // When emptyState is true, the error content replaces the pager, the tip and the
            // activity image.
            if (!model.emptyState.value) {
                Box(modifier = Modifier.fillMaxSize()) {
                    NewsContentComposable(pagerState, isSelected, splashActivityLifecycle, model)
                    NewsSubscribeTipsComposable(modifier = Modifier.align(Alignment.TopEnd), model)
                    ActivitySmallComposable(modifier = Modifier.align(Alignment.BottomEnd), model)
                }
            } else {
                SubscribeErrorComposable(model)
            }
        }
    }

    // Moves the pager when selectedIndex is changed from elsewhere. The inequality check skips the
    // scroll when the change came from the pager through the effect below.
    LaunchedEffect(model.selectedIndex.value) {
        if (model.selectedIndex.value != pagerState.currentPage) {
            pagerState.scrollToPage(model.selectedIndex.value)
        }
    }
    // Writes each new page back to the model. For example, swiping to page 3 sets selectedIndex to
    // 3. That re-runs the effect above, but its check sees 3 == 3 and does nothing.
    LaunchedEffect(pagerState.currentPage) {
        model.selectedIndex.value = pagerState.currentPage
    }
}

/**
 * Draws a fixed, white-backed copy of the first column's tab over the start of the tab row.
 * Tapping it returns the pager to page 0.
 */
@ExperimentalFoundationApi
@Composable
fun HeadlineMaskComposable(
    tabPosition: MutableList<TabPosition>,
    pagerState: PagerState,
    subscribeModel: NewsSubscribeComposableModel
) {
    // Shown only when no remote header background is set, sIsXinhunan is true, the screen is not
    // big and there is at least one column. The last check also keeps columnList[0] below from
    // indexing an empty list.
    if (AppConfigInstance.configData?.newsTopBg?.bgAndroid.isNullOrEmpty() && BaseApplication.sIsXinhunan && !Tools.isBigScreen() && subscribeModel.columnList.isNotEmpty()) {
        val coroutineScope = rememberCoroutineScope()
        Box(
            modifier = Modifier
                .width(scaledDp(46))
                .background(Color.White)
                .clickable {
                    // scrollToPage suspends, so the click handler runs it in the remembered scope.
                    coroutineScope.launch {
                        pagerState.scrollToPage(0)
                    }
                }
        ) {
            // The underline image is drawn only while page 0 is current. It is offset by the
            // shared tab positions, so it lines up with the tab row's own indicator.
            if (pagerState.currentPage == 0) {
                Box(
                    modifier = Modifier
                        .align(if (BaseApplication.sIsXinhunan) Alignment.BottomStart else Alignment.BottomCenter)
                        .padding(
                            bottom = scaledDp(10)
                        )
                        .pagerTabIndicatorOffset(pagerState, tabPosition)
                ) {
                    Image(
                        painter = painterResource(id = R.mipmap.ic_title_23815),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = scaledDp(8))
                            .size(scaledDp(28), scaledDp(4))
                            .align(Alignment.BottomStart)
                    )
                }
            }
            Box(modifier = Modifier
                .fillMaxSize(), contentAlignment = Alignment.Center) {
                // Matches the real tab's style: bold dark text when page 0 is current, normal grey
                // text otherwise. A null title shows as an empty string.
                Text(
                    text = subscribeModel.columnList[0].title ?: "",
                    modifier = Modifier
                        .padding(start = scaledDp(8), end = scaledDp(8)),
                    color = if (pagerState.currentPage == 0)Color(0xFF333333) else
                        Color(0xFF999999),
                    fontSize = scaledSp(14),
                    fontWeight = if (pagerState.currentPage == 0)FontWeight.Bold else FontWeight.Normal
                )
            }
        }
    }
}

@SuppressLint("UnrememberedMutableState")
@ExperimentalFoundationApi
@Composable
fun NewsContentComposable(
    pagerState: PagerState,
    isSelected: MutableState<Boolean>,
    splashActivityLifecycle: State<Lifecycle.Event>,
    subscribeModel: NewsSubscribeComposableModel
) {
    // Nothing is composed until the model has columns, so the pager is never shown with zero
    // pages.
    if (subscribeModel.columnList.isNotEmpty()) {
        val coroutineScope = rememberCoroutineScope()
        // Each change of either signal sends the pager back to the first page. Both effects also
        // run once on first composition with the current signal values.
        LaunchedEffect(key1 = webviewPageSignal.value, block = {
            coroutineScope.launch {
                pagerState.scrollToPage(0)
            }
        })
        LaunchedEffect(key1 = webviewTabSignal.value, block ={
            coroutineScope.launch {
                pagerState.scrollToPage(0)
            }
        })
        HorizontalPager(
            modifier = Modifier
                .fillMaxSize()
                .zIndex(-1f),
            state = pagerState
        ) { position ->
            if (NewsListStringType.XIANGYING.value.equals(subscribeModel.columnList[position].classType, ignoreCase = true)) {
                // True only while the outer tab is selected and this page is the current one. The
                // lifecycle value is read only to register a dependency; it does not affect the
                // result.
                val isXiangyingCurrentPage = remember {
                    derivedStateOf {
                        // 为了观察splashActivityLifecycle的变化
                        splashActivityLifecycle.value
                        isSelected.value &&
                                pagerState.currentPage == position
                    }
                }
                XiangYingComposable(isXiangyingCurrentPage)
            } else
            {
                val newsListParams = subscribeModel.columnList[position]
                // Turns the same two conditions into a status: ON_RESUMED for the visible page of
                // a selected tab. Pages that are off screen, or all pages while the tab is
                // unselected, get ON_PAUSED.
                val currentPage = derivedStateOf {
                    splashActivityLifecycle.value
                    if (isSelected.value && pagerState.currentPage == position) ComposableStatus.ON_RESUMED
                    else ComposableStatus.ON_PAUSED
                }
                XhnNewsCategoryComposable(newsListParams, currentPage)
            }
        }
    }
}

/**
 * The header height is the top bar dimension plus the status bar height plus the tab height. For
 * example, a 48dp bar, a 24dp status bar and a tab height of 35dp after scaling give a 107dp box.
 * The action bar and the tabs stack at its bottom over the background image.
 */
@ExperimentalFoundationApi
@Composable
fun NewsHeadComposable(
    tabPosition: MutableList<TabPosition>,
    subscribeModel: NewsSubscribeComposableModel,
    pagerState: PagerState
) {
    val context = LocalContext.current
    val tabHeight = scaledDp(35)
    // 定位头部背景高度
    val actionbarOffset = with(LocalDensity.current) { Tools.getStatusBarHeight(context).toDp() }
    val headHeight = with(LocalDensity.current) {
        context.resources.getDimensionPixelSize(R.dimen.top_bar_height).toDp()
    } + actionbarOffset + tabHeight
    // zIndex 1 keeps the header above the pager, which is set to zIndex -1.
    Box(
        Modifier
            .fillMaxWidth()
            .height(headHeight)
            .zIndex(1f), contentAlignment = Alignment.BottomStart
    ) {
        // 首页背景
        VocAsyncImage(
            AppConfigInstance.configData?.newsTopBg?.bgAndroid?.takeIf {
                !it.isNullOrEmpty()
            } ?: R.mipmap.app_news_head_bg,
            null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Bottom
        ) {
            ActionBarComposable(ActionBarParams().apply {
                itemsArrayId = R.array.action_bar_config_for_first_tab
                showBackgroundImage = false
            })
            // The tab strip is white only when no remote background is set. When sIsXinhunan is
            // false, is_show_larger_bg must also be false for white. In all other cases it is
            // transparent so the header image shows through.
            Row(
                modifier = Modifier
                    .height(tabHeight)
                    .fillMaxWidth()
                    .background(
                        color = if (BaseApplication.sIsXinhunan) {
                            if (AppConfigInstance.configData?.newsTopBg?.bgAndroid.isNullOrEmpty())
                                Color.White
                            else Color.Transparent
                        } else {
                            if (AppConfigInstance.configData?.newsTopBg?.bgAndroid.isNullOrEmpty() &&
                                !context.resources.getBoolean(R.bool.is_show_larger_bg)) {
                                Color.White
                            } else {
                                Color.Transparent
                            }
                        }
                    ),
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1f) gives the tabs all the width left after the fixed-width plus icon.
                // The mask is composed after the tab row in the same Box, so it draws over the
                // row's start.
                Box(
                    modifier = Modifier
                        .height(tabHeight)
                        .weight(1f)
                ) {
                    NewsTabRowComposable(tabPosition, pagerState, subscribeModel)
                    HeadlineMaskComposable(tabPosition, pagerState, subscribeModel)
                }
                // The icon is the configured iconHeadColumn when that value is non-empty,
                // otherwise the bundled plus icon. Tapping it opens the subscription page with no
                // ripple.
                VocAsyncImage(
                    if (AppConfigInstance.configData?.newsTopBg?.iconHeadColumn.isNullOrEmpty())
                        R.mipmap.icon_plus
                    else AppConfigInstance.configData?.newsTopBg?.iconHeadColumn,
                    null,
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(scaledDp(33))
                        .padding(start = scaledDp(10), end = scaledDp(12))
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {
                            openSubscribePage(subscribeModel)
                        }
                )
            }
        }
    }
}

@ExperimentalFoundationApi
@Composable
fun NewsTabRowComposable(
    tabPosition: MutableList<TabPosition>,
    pagerState: PagerState,
    subscribeModel: NewsSubscribeComposableModel
) {
    val coroutineScope = rememberCoroutineScope()
    //有数据才展示
    if (subscribeModel.columnList.isNotEmpty()) {
        // Each time the indicator lambda runs, it clears the shared list and refills it with the
        // measured positions. This is how HeadlineMaskComposable learns where tab 0 sits.
        XhnTabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier.height(scaledDp(35)),
            backgroundColor = Color.Transparent,
            edgePadding = 0.dp,
            indicator = { tabPositions ->
                tabPosition.clear()
                tabPosition.addAll(tabPositions)
                val curModifier =
                    Modifier.height(scaledDp(35)).padding(
                        bottom = if (BaseApplication.sIsXinhunan) scaledDp(10) else scaledDp(2)
                    ).pagerTabIndicatorOffset(pagerState, tabPositions)
                Box(
                    modifier = curModifier,
                    contentAlignment = if (BaseApplication.sIsXinhunan) Alignment.BottomStart else Alignment.BottomCenter
                )
                {
                    // When sIsXinhunan is true, the underline is drawn only when the current
                    // column has no selectedTitleImage. The bundled image is used when
                    // colorColumnTextNormal is empty; otherwise iconHeadUnderline is used. When
                    // sIsXinhunan is false, XhnCloudNewsTabRowComposable draws the marker.
                    if (!Tools.isBigScreen()) // 大屏不显示横线
                    {
                        if (BaseApplication.sIsXinhunan) {
                            //小标题栏目不展示下划线
                            if (subscribeModel.columnList[pagerState.currentPage].selectedTitleImage.isNullOrEmpty()) {
                                VocAsyncImage(
                                    if (AppConfigInstance.configData?.newsTopBg?.colorColumnTextNormal.isNullOrEmpty()) {
                                        R.mipmap.ic_title_23815
                                    } else
                                        AppConfigInstance.configData?.newsTopBg?.iconHeadUnderline,
                                    null,
                                    modifier = Modifier
                                        .padding(start = scaledDp(10), end = scaledDp(15))
                                        .fillMaxWidth()
                                        .height(scaledDp(4)),
                                    contentScale = ContentScale.FillBounds,
                                )
                            }
                        } else
                            XhnCloudNewsTabRowComposable()
                    }
                }
            },
            divider = {}
        ) {
            // Adds one tab per column. A tap jumps straight to that column's page with no
            // animation, and the pager sync then updates selectedIndex.
            subscribeModel.columnList.forEachIndexed { position, newsListParams ->
                val isSelect = pagerState.currentPage == position
                XhnTab(selected = isSelect,
                    onClick = {
                        coroutineScope.launch {
                            pagerState.scrollToPage(position)
                        }
                    }
                ) {
                    SubscribeTabComposable( newsListParams,pagerState, position  )
                }
            }
        }
    }
}

/**
 * A column with an empty titleImage shows its title as text, colored by tabTextColor. Otherwise it
 * shows titleImage. If selectedTitleImage is set, it is stacked on top, and the two images swap
 * alpha with the selection.
 */
@ExperimentalFoundationApi
@Composable
fun SubscribeTabComposable(it: NewsListParams, pagerState: PagerState, position: Int) {
    val context = LocalContext.current
    val imageLoader =
        ImageLoader.Builder(context)
            .components {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()
    Box(modifier = Modifier
        .height(scaledDp(35))
        .defaultMinSize(minWidth = scaledDp(30)), contentAlignment = Alignment.Center,){
        if (it.titleImage.isNullOrEmpty()){
            Text(
                text = it.title ?: "",
                modifier = Modifier
                    .padding(start = scaledDp(8), end = scaledDp(8)),
                color = tabTextColor(
                    context,
                    pagerState.currentPage == position
                ),
                fontSize = scaledSp(14),
                fontWeight = if (pagerState.currentPage == position)FontWeight.Bold else FontWeight.Normal
            )
        }
        else
        {
            VocAsyncImage(
                it.titleImage,
                null,
                contentScale = ContentScale.FillHeight,
                alpha = if (pagerState.currentPage == position && !it.selectedTitleImage.isNullOrEmpty()) 0f else 1f,
                modifier =Modifier
                    .fillMaxHeight()
                    .defaultMinSize(minWidth = scaledDp(30))
            )
        }
        // The selected image is composed only when it is non-empty; the empty branch adds nothing.
        if (it.selectedTitleImage.isNullOrEmpty()) {
        } else {
            VocAsyncImage(
                it.selectedTitleImage,
                contentScale = ContentScale.FillHeight,
                alpha =if (pagerState.currentPage == position) 1f else 0f,
                modifier = Modifier
                    .fillMaxHeight()
                    .defaultMinSize(minWidth = scaledDp(30))
            )
        }
    }
}

/**
 * Draws the selected-tab marker for the branch where sIsXinhunan is false. When isBenShiPin is
 * set, it is a 12-unit rounded dot at the top end. Otherwise it is a 10 by 2 rounded bar.
 */
@ExperimentalFoundationApi
@Composable
fun XhnCloudNewsTabRowComposable() {
    val context = LocalContext.current
    if (context.resources.getBoolean(R.bool.isBenShiPin)) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
                .padding(
                    top = scaledDp(5),
                    end = scaledDp(5)
                )
        ) {
            Box(
                modifier = Modifier
                    .size(scaledDp(12))
                    .align(Alignment.TopEnd)
                    .background(
                        color = if (AppConfigInstance.configData?.newsTopBg?.colorColumnTextUnderline.isNullOrEmpty()
                            && AppConfigInstance.newsHeadStyle.value > 0) {
                            Color(ContextCompat.getColor(context, R.color.tabUnderDeviderColor))
                        } else {
                            hexToColor(AppConfigInstance.configData?.newsTopBg?.colorColumnTextUnderline)
                        },
                        shape = RoundedCornerShape(scaledDp(10))
                    )
            )
        }
    } else {
        // Uses the same color rule as the dot above, applied to the bar shape.
        if (AppConfigInstance.configData?.newsTopBg?.colorColumnTextUnderline.isNullOrEmpty()
            &&AppConfigInstance.newsHeadStyle.value > 0) {
            Box(
                modifier = Modifier
                    .width(scaledDp(10))
                    .height(scaledDp(2))
                    .background(
                        color = Color(context.resources.getColor(R.color.tabUnderDeviderColor)),
                        shape = RoundedCornerShape(scaledDp(23))
                    )
            )
        } else {
            Box(
                modifier = Modifier
                    .width(scaledDp(10))
                    .height(scaledDp(2))
                    .background(
                        color = hexToColor(AppConfigInstance.configData?.newsTopBg?.colorColumnTextUnderline),
                        shape = RoundedCornerShape(scaledDp(23))
                    )
            )
        }
    }
}

/**
 * Only colorColumnTextNormal decides whether configured colors apply. Once it is non-empty, the
 * selected state uses colorColumnTextSelected whatever that holds. When it is empty, both states
 * use the tab title color resources.
 */
fun tabTextColor(
    context: Context,
    isSelect: Boolean
): Color {
    val result = if(!AppConfigInstance.configData?.newsTopBg?.colorColumnTextNormal.isNullOrEmpty()) {
        if (isSelect){
            hexToColor(AppConfigInstance.configData?.newsTopBg?.colorColumnTextSelected)
        }
        else
        {
            hexToColor(AppConfigInstance.configData?.newsTopBg?.colorColumnTextNormal)
        }
    } else {
        if (isSelect) {
            Color(ContextCompat.getColor(context, R.color.tabTitleSelectColor))
        } else
            Color(ContextCompat.getColor(context, R.color.tabTitleUnSelectColor))
    }
    return result
}

/**
 * Does nothing while columnList is empty. Otherwise it first clears newColumnVisible, which hides
 * the tip. It then starts DingyueActivity or CloudDingyueActivity from the application instance
 * and logs the subscription event.
 */
fun openSubscribePage(
    model: NewsSubscribeComposableModel
) {
    if (model.columnList.isNotEmpty()) {
        model.newColumnVisible.value = false
        if (BaseApplication.sIsXinhunan) {
            BaseApplication.INSTANCE?.startActivity<DingyueActivity>()
        } else {
            BaseApplication.INSTANCE?.startActivity<CloudDingyueActivity>()
        }
        Monitor.getInstance().onEvent("homepage_channel_subscription")
    }
}

@Composable
fun SubscribeErrorComposable(
    model: NewsSubscribeComposableModel
) {
    // Puts the error content in a single centered item. The nested-scroll interop connection lets
    // this list take part in scrolling with an enclosing View-based parent.
    LazyColumn(
        modifier = Modifier
            .nestedScroll(connection = rememberNestedScrollInteropConnection())
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        item {
            // SubscribeErrorItemContent(model) is called, and its result is then invoked with this
            // item scope.
            SubscribeErrorItemContent(model)(this)
        }
    }
}

@Composable
fun NewsSubscribeTipsComposable(
    modifier: Modifier,
    subscribeModel: NewsSubscribeComposableModel
) {
    // The tip is visible while newColumnVisible is true. Tapping it opens the subscription page,
    // which also sets the flag to false and so removes the tip.
    if (subscribeModel.newColumnVisible.value) {
        Image(
            painter = painterResource(id = R.mipmap.new_column_note),
            contentDescription = null,
            modifier = modifier
                .padding(end = scaledDp(5))
                .width(scaledDp(100))
                .height(scaledDp(44))
                .clickable {
                    openSubscribePage(subscribeModel)
                },
        )
    }
}

@Composable
fun ActivitySmallComposable(
    modifier: Modifier,
    subscribeModel: NewsSubscribeComposableModel
) {
    val context = LocalContext.current
    // The image is shown only when huodongState and its small entry are both non-null.
    val huodongState = subscribeModel.huodongState.value
    if (huodongState != null && huodongState.small != null) {
        val scrollHintVisible = subscribeModel.scrollHintVisible.value
        // When scrollHintVisible turns false, the image animates to half opacity and slides 60
        // units to the end. When it turns true, the image returns to full opacity at offset 0.
        val hintAlpha by animateFloatAsState(if (scrollHintVisible) 1f else 0.5f)
        val scrollHintOffsetY by animateIntAsState(if (subscribeModel.scrollHintVisible.value) 0 else 60)
        // When need_disable_activity_animate is set, a static 80-unit image is shown. In that
        // branch the animated values are still computed but not applied.
        if (context.resources.getBoolean(R.bool.need_disable_activity_animate)) {
            VocAsyncImage(
                subscribeModel.huodongState.value!!.small.pic,
                null,
                modifier = modifier
                    .padding(scaledDp(5))
                    .height(scaledDp(80))
                    .width(scaledDp(80))
                    .clickable {
                        // The route and the logged id and url are read from huodongState when the
                        // click happens, not when the image was composed.
                        IntentUtil.startActivityByRouter(BaseApplication.INSTANCE, subscribeModel.huodongState.value!!.small.router)
                        //统计
                        Monitor.getInstance().onEvent(
                            "huodong_small_view",
                            Monitor.toEventParams(
                                Pair("id", subscribeModel.huodongState.value!!.small.id),
                                Pair("url", subscribeModel.huodongState.value!!.small.url)
                            )
                        )
                    },
            )
        } else {
            // The animated Int offset goes through scaledDp and then toPx, because translationX
            // takes pixels. For example, 60 becomes scaledDp(60) converted at the screen density.
            val translation = with(LocalDensity.current) { scaledDp(scrollHintOffsetY).toPx() }
            VocAsyncImage(
                subscribeModel.huodongState.value!!.small.pic,
                null,
                modifier = modifier
                    .padding(scaledDp(5))
                    .height(scaledDp(100))
                    .width(scaledDp(100))
                    .graphicsLayer(
                        alpha = hintAlpha,
                        translationX = translation
                    )
                    .clickable {
                        // Handles the click the same way as the static branch: it opens
                        // small.router and logs huodong_small_view with the id and url.
                        IntentUtil.startActivityByRouter(BaseApplication.INSTANCE, subscribeModel.huodongState.value!!.small.router)
                        //统计
                        Monitor.getInstance().onEvent(
                            "huodong_small_view",
                            Monitor.toEventParams(
                                Pair("id", subscribeModel.huodongState.value!!.small.id),
                                Pair("url", subscribeModel.huodongState.value!!.small.url)
                            )
                        )
                    },
            )
        }
    }
}

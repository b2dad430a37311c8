/*
 * Draws a tappable search bar row with a search icon, then either an auto-scrolling pager of
 * hot-search words or a static hint, then an optional widget chosen by a string resource. Text
 * color, background color and icon URL come from AppConfigInstance config when it is initialized
 * and valid, and otherwise from local resources. The pager list mixes HotSearchInstance words with
 * often-visited channels, which are marked with oftenChannelPrefix. That prefix decides both the
 * bold style and whether a tap sends the word as the search query or an empty one.
 */
package cn.com.elrotor.mobile.common.actionbar.composables

import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat

import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.basicdata.hotsearch.HotSearchInstance
import cn.com.elrotor.mobile.common.spi.SPIInstance

import coil.compose.AsyncImage

import java.util.Collections

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@ExperimentalFoundationApi
@Composable
fun SearchLayoutComposable(){
    // remember keeps the built list across recompositions, and derivedStateOf rebuilds it only
    // when snapshot state read inside the block changes.
    val searchLayoutHotSearchList = remember {
        derivedStateOf {
            arrayListOf<String>().apply {
                val hotSearchTexts = arrayListOf<String>()
                HotSearchInstance.hotSearchList.forEach {
                    hotSearchTexts.add(it.name)
                }

                // 每添加3条热词前插入1条常去频道，热词按顺序循环
                var favoriteChannels = SharedPreferencesTools.getOftenChannel()
                var channelIndex = 0
                var hotSearchTextsIndex = 0

                // The inclusive range runs size*10+1 times, so the pager has 10n+1 word entries
                // plus channel entries. With an empty hot list it runs once and adds at most one
                // channel.
                for (index in 0..hotSearchTexts.size * 10) {
                    // A channel goes in before every third word, because the check uses the count
                    // of words already added. For example, with words w0 and w1 and a channel C,
                    // the list becomes C, w0, w1, w0, C, w1, w0, w1, C, …
                    if (hotSearchTextsIndex % 3 == 0) {
                        if (favoriteChannels.size > 0) {
                            // 频道轮完一遍后重新打乱
                            if (channelIndex % favoriteChannels.size == 0) {
                                Collections.shuffle(favoriteChannels)
                            }
                            // The !! throws if any chosen channel has a null channelName.
                            add(oftenChannelPrefix + favoriteChannels[channelIndex % favoriteChannels.size].channelName!!)
                            channelIndex++
                        }
                    }
                    // When there are no hot words, hotSearchTextsIndex stays 0. Only the single
                    // loop pass happens, so the list holds just one channel entry.
                    if (hotSearchTexts.size > 0) {
                        add(hotSearchTexts[index % hotSearchTexts.size])
                        hotSearchTextsIndex++
                    }
                }
            }
        }
    }
    // 文字颜色值
    val themeTextColor: String by remember {
        // The server color is used only after config init succeeds and only when its hex digits,
        // without the '#', number 6 or 8. Otherwise the resource color's ARGB int is turned into
        // hex, for example 0xFF333333 becomes "#ff333333".
        derivedStateOf {
            val serverTextColor =
                AppConfigInstance.configData?.newsTopBg?.colorSearchHint
            // 接口返回前，不采用颜色配置
            if (AppConfigInstance.hasSuccessInitialized() && serverTextColor.isNullOrEmpty().not() &&
                serverTextColor!!.removePrefix("#").let {
                    (it.length == 6 || it.length == 8) && it.toLongOrNull(16) != null
                }
            ) {
                // 转成 ARGB 颜色
                if (serverTextColor!!.length == 7) {
                    // Adds an opaque alpha, for example "#1A2B3C" becomes "#FF1A2B3C", so that the
                    // later toLong(16) reads it as ARGB.
                    serverTextColor.replace("#", "#FF")
                } else {
                    serverTextColor
                }
            } else {
                "#" + Integer.toHexString(
                    ContextCompat.getColor(
                        BaseApplication.INSTANCE as Context,
                        R.color.serach_text_color
                    )
                )
            }
        }
    }
    // 背景色值
    val themeSearchBackgroundColor: String by remember {
        // Applies the same validation and fallback as themeTextColor, but to the search background
        // color and its own color resource.
        derivedStateOf {
            val serverSearchBackgroundColor =
                AppConfigInstance.configData?.newsTopBg?.colorSearchBg
            // 接口返回前，不采用颜色配置
            if (AppConfigInstance.hasSuccessInitialized() &&
                serverSearchBackgroundColor.isNullOrEmpty().not() &&
                serverSearchBackgroundColor!!.removePrefix("#").let {
                    (it.length == 6 || it.length == 8) && it.toLongOrNull(16) != null
                }
            ) {
                // 转成 ARGB 颜色
                if (serverSearchBackgroundColor!!.length == 7) {
                    serverSearchBackgroundColor.replace("#", "#FF")
                } else {
                    serverSearchBackgroundColor
                }
            } else {
                "#" + Integer.toHexString(
                    ContextCompat.getColor(
                        BaseApplication.INSTANCE as Context,
                        R.color.search_layout_bg_clr
                    )
                )
            }
        }
    }


    val themeSearchUrl: String by remember {
        derivedStateOf {
            // An empty result tells the icon below to use the local drawable. Only URLs ending in
            // .jpg, .jpeg, .png or .gif are kept.
            val url: String =
                AppConfigInstance.configData?.newsTopBg?.searchIconUrl
                    ?: ""
            // 图片类型错误时，不用网络图片
            if (url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".png") || url.endsWith(
                    ".gif"
                )
            ) {
                url
            } else {
                ""
            }
        }
    }

    // The background hex string is parsed as an ARGB long, for example "#FF1A2B3C" becomes
    // 0xFF1A2B3C. Both gradient stops use that same color, so the row gets a solid rounded fill.
    // Tapping anywhere on the row runs the branch below.
    Row(
        modifier = Modifier
            .height(25.dimenDp())
            .fillMaxWidth()
            //点击搜索按钮
            .clickable {
                // The checks go in order: sIsXinhunan opens search, otherwise the isBenShiPin bool
                // resource opens video at 0, and otherwise startSearch is called.
                if (BaseApplication.sIsXinhunan) {
                    SPIInstance.searchService.openSearch(BaseApplication.INSTANCE)
                } else if (BaseApplication.INSTANCE!!.resources.getBoolean(R.bool.isBenShiPin)) {
                    SPIInstance.searchService.openVideo(BaseApplication.INSTANCE, 0)
                } else {
                    SPIInstance.searchService.startSearch(BaseApplication.INSTANCE)
                }
            }
            .background(
                brush = Brush.horizontalGradient(
                    listOf(
                        Color(themeSearchBackgroundColor.removePrefix("#").toLong(16)),
                        Color(themeSearchBackgroundColor.removePrefix("#").toLong(16))
                    )
                ),
                shape = RoundedCornerShape(1.dimenDp())
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(8.dimenDp()))
        // An empty themeSearchUrl means the server gave no usable image URL, so the bundled
        // drawable is shown.
        AsyncImage(
            model = if (themeSearchUrl == "") R.drawable.search_text_svg else themeSearchUrl,
            contentDescription = stringResource(R.string.search_text),
            modifier = Modifier
                .width(11.dimenDp())
                .height(13.dimenDp()),
        )
        Spacer(modifier = Modifier.width(4.dimenDp()))
        // The rotating pager appears only when hot words exist and sIsXinhunan is set. In every
        // other case the fixed hint text is shown.
        if (HotSearchInstance.hotSearchList.size > 0 && BaseApplication.sIsXinhunan) {
            //5秒滚动一个新热词搜索
            val pagerState = rememberPagerState(pageCount = { searchLayoutHotSearchList.value.size })
            HorizontalPager(
                modifier = Modifier.weight(1f),
                state = pagerState,
            ) { page ->
                Box(modifier = Modifier) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            //点击搜索按钮
                            .clickable {
                                // Channel entries open search with an empty query. Normal entries
                                // pass the word shown on that page.
                                SPIInstance.searchService.openSearch(
                                    BaseApplication.INSTANCE,
                                    null,
                                    if (searchLayoutHotSearchList.value[page].startsWith(
                                            oftenChannelPrefix
                                        )
                                    ) {
                                        ""
                                    } else {
                                        searchLayoutHotSearchList.value[page]
                                    }
                                )
                            },
                        text = searchLayoutHotSearchList.value[page],
                        color = Color(themeTextColor.removePrefix("#").toLong(16) or 0xff000000),
                        fontSize = 12.dimenSp(),
                        fontWeight = if (searchLayoutHotSearchList.value[page].startsWith(
                                oftenChannelPrefix
                            )
                        ) FontWeight.Bold else FontWeight.Normal,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                }
            }
            val coroutineScope = rememberCoroutineScope()
            // Keying on currentPage restarts the 5-second timer on every page change, whether from
            // auto-scroll or a user swipe. On the last page canScrollForward is false, so the
            // target stays 0 and the pager wraps to the start.
            LaunchedEffect(pagerState.currentPage) {
                delay(5000)

                // The scroll runs in the composition scope, not the effect's coroutine. The
                // effect's coroutine is cancelled when currentPage changes partway through the
                // animation, and this keeps that from cutting the scroll short.
                coroutineScope.launch {
                    var targetPage = 0
                    if (pagerState.canScrollForward) {
                        targetPage = pagerState.currentPage + 1
                    }
                    pagerState.animateScrollToPage(targetPage)
                }
            }
            Spacer(modifier = Modifier.width(10.dimenDp()))
        } else {
            Text(
                modifier = Modifier
                    .padding(0.dimenDp())
                    .weight(1f),
                text = stringResource(R.string.top_search_text),
                color = Color(themeTextColor.removePrefix("#").toLong(16) or 0xff000000),
                fontSize = 12.dimenSp(),
                overflow = TextOverflow.Ellipsis,
                softWrap = false
            )
        }

        // The right_view string resource picks the trailing widget. An empty value, or any value
        // other than "ar_scan" or "video", shows nothing.
        val rightView = BaseApplication.INSTANCE!!.resources.getString(R.string.right_view)
        if (!TextUtils.isEmpty(rightView)) {
            when (rightView) {
                "ar_scan" -> {
                    ActionBarArComposable()
                }
                "video" -> {
                    ActionBarVideoComposable()
                }
            }
        }
        Spacer(Modifier.width(8.dimenDp()))
    }
}

/**
 * Entries starting with this prefix are treated as channels. The pager uses it for bold styling
 * and to send an empty search query.
 */
const val oftenChannelPrefix = "常去频道·"

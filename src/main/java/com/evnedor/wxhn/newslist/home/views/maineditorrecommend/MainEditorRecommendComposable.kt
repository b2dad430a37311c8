/*
 * Renders a news-list block made of a fixed background image, a heading row with a "more" link,
 * and an endlessly swipeable, self-advancing carousel of picture banners. The class is registered
 * through AutoService and maps EditorViewModel items to the MainEditorRecommendComposable
 * function, which only calls EditorViewComposable. The carousel gets endless scrolling from a huge
 * page count and maps each page back into item.pictureModels by modulo. Its timer depends on
 * item.composableStatus, so the carousel stops moving when that status leaves ON_RESUMED and
 * starts again when it returns. Taps on the link or on a banner leave the list through loaded
 * services or the banner's router.
 */
package com.evnedor.wxhn.newslist.home.views.maineditorrecommend

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel
import com.google.auto.service.AutoService
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.dimen.textSizeSp
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.commonview.editorview.recyclerview.EditorBannerItemViewModel
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.router.newslist.INewsListFragmentService
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Registered as an INewsListComposableService through AutoService; getType ties this renderer to
 * EditorViewModel by that class's fully qualified name, and content draws each such item.
 */
@ExperimentalFoundationApi
@AutoService(INewsListComposableService::class)
class MainEditorRecommendComposable : INewsListComposableService<EditorViewModel> {
    override fun getType(): String = EditorViewModel::class.java.name

    override val content: @Composable (EditorViewModel) -> Unit =
        { item -> MainEditorRecommendComposable(item) }

    /**
     * Binding only forwards to onModelUpdated, whose body is empty, so nothing is cached here and
     * all reading of the model happens when content is composed.
     */
    override fun bindModel(model: EditorViewModel) {
        onModelUpdated(model)
    }

    fun onModelUpdated(model: EditorViewModel) {

    }

    /**
     * Returns false, so the item does not claim a full span.
     */
    override fun isFullSpan(): Boolean = false

    override val backgroundColor: Color = Color.Yellow
}

/**
 * Builds the whole block; the carousel and the timer read item.pictureModels and
 * item.composableStatus each time they compose.
 */
@ExperimentalFoundationApi
@Composable
fun EditorViewComposable(item: EditorViewModel) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Used as the modulo divisor for page-to-picture mapping; it is never zero where it is used,
    // because the pager is only composed when the list is non-empty.
    val size: Int = item.pictureModels.size
    // The background image is drawn first and fixed at 207dp tall, and the Column after it is laid
    // over it rather than below it.
    Box(modifier = Modifier.fillMaxWidth()) {
        AsyncImage(
            model = R.mipmap.bg_list_zbtj,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(dimenDp(207)),
            contentScale = ContentScale.FillBounds
        )
        // The heading row and the carousel stack top-down over the background, inset 10dp at top
        // and bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimenDp(10), bottom = dimenDp(10)),
            verticalArrangement = Arrangement.Top,
        ) {
            Row(
                modifier = Modifier
                    .padding(start = dimenDp(13), end = dimenDp(13), bottom = dimenDp(10))
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                AsyncImage(
                    model = R.mipmap.icon_zbtj_point,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = dimenDp(3))
                        .size(dimenDp(12))
                )
                // weight(1f) lets the label take all spare width, which pushes the "more" row to
                // the end.
                Text(
                    text = "主编推荐",
                    modifier = Modifier
                        .weight(1f),
                    color = Color(0xFFB97748),
                    fontSize = dimenSp(15),
                    fontWeight = FontWeight.Bold
                )
                // The whole "more" row, text plus arrow, is the tap target.
                Row(
                    modifier = Modifier
                        .clickable {
                            //更多
                            run {
                                // The service is looked up on every tap rather than held by the
                                // composable.
                                val newslistService: INewsListFragmentService =
                                    VocServiceLoader.load(
                                        INewsListFragmentService::class.java
                                    )

                                // The order matters: a topic-related item opens the topic list
                                // with item.topicId even if isSelected is also true; only when
                                // neither flag is set does it fall back to INewsService, which is
                                // the one branch that needs the context.
                                if (item.isTopicRelatedNews) {
                                    newslistService.openTopicRelatedNewsList("主编推荐", item.topicId)
                                } else if (item.isSelected)
                                    newslistService.openSelectedNewsList("主编推荐")
                                else
                                    VocServiceLoader.load(INewsService::class.java).openEditorList(context, "主编推荐")
                            }
                        },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "更多",
                        color = Color(0xFFB97748),
                        fontSize = dimenSp(12)
                    )
                    AsyncImage(
                        model = R.mipmap.icon_zbtj_arrow,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = dimenDp(3))
                            .width(dimenDp(4))
                            .height(dimenDp(7))
                    )
                }
            }
            // With no pictures the block shows only the heading row, and skipping the pager here
            // also keeps page % size from dividing by zero.
            if (item.pictureModels.isNotEmpty()) {
                // The page count is Int.MAX_VALUE and the start page is size * 10, leaving room to
                // swipe backwards; with 3 pictures it starts on page 30, 30 % 3 = 0 shows
                // pictureModels[0], and swiping back to page 29 shows pictureModels[2].
                val state =
                    rememberPagerState(
                        initialPage = item.pictureModels.size * 10
                    ) { Int.MAX_VALUE }
                // The end content padding of 21dp keeps part of the next banner visible, with 4dp
                // between pages.
                HorizontalPager(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = dimenDp(13)),
                    state = state,
                    contentPadding = PaddingValues(end = dimenDp(21)),
                    pageSpacing = dimenDp(4)
                ) { page ->
                    val pictureModel = item.pictureModels[page % size] as EditorBannerItemViewModel

                    // Each banner is 159dp tall with 2dp rounded corners; the picture is cropped
                    // to fill it and the title is laid over its bottom in a 60dp band that fades
                    // from transparent to dark, cut to two lines, with a font size scaled by
                    // BaseApplication.sTextSizeProgress.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                //跳转
                                run {
                                    // Opens whatever pictureModel.router names; the banner itself
                                    // does no routing logic.
                                    IntentUtil.startActivityByRouter(context, pictureModel.router)
                                }
                            }
                            .height(dimenDp(159))
                            .clip(RoundedCornerShape(dimenDp(2)))
                    ) {
                        //图片
                        VocAsyncImage(
                            model = pictureModel.ypic,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                        //标题
                        Text(
                            pictureModel.title.toString(),
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(
                                    brush = Brush.verticalGradient(
                                        colors = listOf(
                                            Color.Transparent,
                                            Color(0x99000000),
                                        )
                                    ),
                                )
                                .height(dimenDp(60))
                                .padding(horizontal = dimenDp(12), vertical = dimenDp(7))
                                .wrapContentHeight(
                                    align = Alignment.Bottom
                                )
                                .align(Alignment.BottomCenter),
                            color = Color.White,
                            fontSize = textSizeSp(14, BaseApplication.sTextSizeProgress.value!!.toInt()),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                    }
                    // Auto-advance the banner every 3.5 s while the list is resumed
                    LaunchedEffect(key1 = Unit, key2 = state.currentPage, key3 = item.composableStatus.value, block = {
                        delay(3500)
                        coroutineScope.launch {
                            // The status is checked again when the delay ends, so a pause during
                            // the wait cancels the step; because composableStatus is also an
                            // effect key, its change back to ON_RESUMED restarts the 3.5 s wait.
                            if (item.composableStatus.value == ComposableStatus.ON_RESUMED) {
                                // Moving to the next page changes currentPage, which is an effect
                                // key, so the effect restarts and the next delay begins; this is
                                // what makes the advance repeat.
                                state.animateScrollToPage(state.currentPage + 1)
                            }
                        }
                    })
                }
            }
        }
    }
}

/**
 * Only delegates to EditorViewComposable; this is the function the registered class's content
 * lambda calls.
 */
@ExperimentalFoundationApi
@Composable
fun MainEditorRecommendComposable(item: EditorViewModel) {
    EditorViewComposable(item)
}

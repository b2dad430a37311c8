/*
 * Renders a news-list card with a bold header row and a horizontal strip of video thumbnails, and
 * registers it as a list renderer through AutoService. The service class ties the card to
 * JingXuanSmallViewModel by that class's name and passes each model to the composable function.
 * When the model's hasMore flag is set, the strip loops endlessly by indexing items modulo their
 * count. In that mode a LaunchedEffect advances the strip with autoScroll until the user presses
 * or drags it, or until the outer list scrolls. The "more" link and each thumbnail open their
 * targets through scheme, collection or router helpers.
 */
package com.evnedor.wxhn.newslist.home.views.jingxuansmall

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService
import android.text.TextUtils
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.dimen.textSizeSp
import cn.com.elrotor.composebase.mvvm.composablemodel.ListScrollStatus
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.utils.clipRounded
import cn.com.elrotor.mobile.common.x5webview.SchemeUtil
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.jingxuan.JingXuanViewModel
import com.evnedor.wxhn.newslist.home.views.jingxuan.VideoTimeComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonTitleComposable
import com.evnedor.wxhn.newslist.home.views.video.VideoColletionUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AutoService(INewsListComposableService::class)
class JingXuanSmallComposable : INewsListComposableService<JingXuanSmallViewModel> {
    /**
     * Returns the fully qualified name of JingXuanSmallViewModel as this renderer's type key.
     */
    override fun getType(): String = JingXuanSmallViewModel::class.java.name
    override val content: @Composable (JingXuanSmallViewModel) -> Unit =
        { item -> JingXuanSmallComposable(item) }
    override val backgroundColor = Color.White

    /**
     * Left empty; the composable reads everything it needs from the model while it draws.
     */
    override fun bindModel(model: JingXuanSmallViewModel) {
    }
}

@Composable
fun JingXuanSmallComposable(item: JingXuanSmallViewModel) {
    val context = LocalContext.current
    // In endless mode the list starts in the middle of a virtually infinite row
    val state =
        rememberLazyListState(if (item.hasMore) Int.MAX_VALUE / 2 else 0)
    // Both flags come from the row's own interaction source and are keys of the auto-scroll effect
    // below, so touching the row restarts that effect and stops the loop.
    val isPressed by state.interactionSource.collectIsPressedAsState()
    val isDragged by state.interactionSource.collectIsDraggedAsState()

    Column(modifier = Modifier.fillMaxWidth())
    {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 10.scaledDp)
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 13.scaledDp, bottom = 10.scaledDp, end = 13.scaledDp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AsyncImage(
                    model = R.mipmap.icon_title,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 3.scaledDp)
                        .size(7.scaledDp)
                )
                Text(
                    item.title.toString(),
                    modifier = Modifier.weight(1f),
                    color = Color.Black,
                    fontSize = textSizeSp(15, BaseApplication.sTextSizeProgress.value!!.toInt()),
                    fontWeight = FontWeight.Bold
                )
                Row(
                    modifier = Modifier.clickable {
                        // Click targets are tried in order: first the tag, then a video collection
                        // id, then the item's router.
                        if (!TextUtils.isEmpty(item.tag)) {
                            // The tag goes to SchemeUtil first; only when that call returns false
                            // is the tag opened as a web page through the umeng service.
                            if (!SchemeUtil.dispatchAllowedScheme(
                                    item.tag
                                )
                            ) {
                                SPIInstance
                                    .umengService
                                    .openWebPage(BaseApplication.INSTANCE, item.tag)
                            }
                        } else if (!TextUtils.isEmpty(item.collection_id)) {
                            VideoColletionUtil.openCollection(
                                item.collection_id,
                                item.collection_title,
                                item.collection_url
                            )
                        } else {
                            IntentUtil.startActivityByRouter(
                                context,
                                item.router
                            )
                        }
                    },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "更多",
                        color = Color(0xFF545454),
                        fontSize = 12.scaledSp
                    )
                    AsyncImage(
                        model = R.mipmap.icon_live_arrow,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 3.scaledDp)
                            .width(4.scaledDp)
                            .height(7.scaledDp)
                    )
                }
            }
            // With an empty items list neither the strip nor the auto-scroll effect is composed,
            // which also keeps the modulo below from dividing by zero.
            if (item.items.isNotEmpty()) {
                LazyRow(
                    state = state,
                    contentPadding = PaddingValues(start = 13.scaledDp, end = 13.scaledDp),
                    horizontalArrangement = Arrangement.spacedBy(4.scaledDp)
                ) {
                    // In endless mode the row claims Int.MAX_VALUE slots, and the start index of
                    // Int.MAX_VALUE / 2 leaves room to scroll either way.
                    items(if (item.hasMore) Int.MAX_VALUE else item.items.size) {
                        // Slot indices wrap onto the real list: with 3 items the start slot
                        // 1073741823 maps to item 0, while with 4 items it maps to item 3.
                        val jingXuanSmallViewModel = item.items[it % item.items.size]
                        val model =
                            jingXuanSmallViewModel as JingXuanViewModel.JingXuanItemViewModel
                        Column(
                            modifier = Modifier
                                .width(137.scaledDp)
                                .background(Color(0xFFF7F8FB))
                                .clipRounded(2)
                                .clickable {
                                    // Routes with the item's own router only, unlike the header
                                    // link, which also checks the tag and the collection.
                                    IntentUtil.startActivityByRouter(context, model.router)
                                }
                        ) {
                            Box(modifier = Modifier
                                .fillMaxWidth()
                                .height(90.scaledDp)) {
                                VocAsyncImage(
                                    model = model.pic,
                                    contentDescription = null,
                                    modifier = Modifier.fillMaxSize(),
                                    contentScale = ContentScale.Crop
                                )
                                // Duration label overlaid on the bottom-end corner of the 90-dp
                                // image, on a translucent dark backing.
                                VideoTimeComposable(
                                    Modifier
                                        .padding(4.scaledDp)
                                        .clipRounded(2)
                                        .background(Color(0x33000000))
                                        .padding(vertical = 3.scaledDp, horizontal = 5.scaledDp)
                                        .align(Alignment.BottomEnd),
                                    model.viewModel
                                )
                            }
                            NewsCommonTitleComposable(
                                model,
                                13,
                                2,
                                Color(0xFF131516),
                                Modifier
                                    .padding(4.scaledDp)
                                    .heightIn(max = 36.scaledDp),
                                columnScope = this
                            )
                        }
                    }
                }
                // Any change in press, drag or outer list status cancels the running effect and
                // starts it again, which re-evaluates the conditions below.
                LaunchedEffect(
                    isPressed,
                    isDragged,
                    item.isListScrollInProgress.value
                ) {
                    // Auto-scroll runs only for endless rows, and only while the user is not
                    // touching this row and the outer list is not scrolling.
                    if (item.hasMore
                        && !isPressed
                        && !isDragged
                        && item.isListScrollInProgress.value != ListScrollStatus.SCROLLING
                    ) {
                        // The loop runs in the effect's own scope, so a restart of the effect
                        // cancels it; it also ends when the status reads SCROLLING or the
                        // composable leaves composition.
                        launch {
                            // A one-second pause before the first step keeps the row still for a
                            // moment after a touch ends or the outer list settles.
                            delay(1000)
                            // Each autoScroll call suspends for about one 600 ms animation, so the
                            // loop moves the row 36 px at a time, back to back.
                            while (item.isListScrollInProgress.value != ListScrollStatus.SCROLLING) {
                                state.autoScroll()
                            }
                        }
                    }
                }
            }
        }

        // Thin 3-dp divider below the card, in the page's light grey.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(3.scaledDp)
                .background(Color(0xFFF9FAF9))
        )
    }
}

/**
 * Scrolls the list forward by 36 px with the given animation.
 */
suspend fun ScrollableState.autoScroll(
    spec: AnimationSpec<Float> = tween(
        durationMillis = 600,
        easing = LinearEasing
    )
) {
    // Running total of the pixels actually consumed, used to turn the animation's absolute values
    // into per-frame deltas.
    var lastVH = 0f
    // Runs at UserInput priority, so a new scroll of equal or higher priority, such as a drag,
    // cancels it mid-animation.
    scroll(MutatePriority.UserInput) {
        // animate reports absolute values from 0 to 36, and each frame scrolls only the difference
        // from what has been consumed so far. For example, frames at 12 and 24 scroll 12 px each.
        // If the second frame consumes only 10, lastVH becomes 22 and the frame at 36 asks for 14.
        animate(
            initialValue = 0f,
            targetValue = 36f,
            animationSpec = spec,
        ) { value, velocity ->
            lastVH += scrollBy(value - lastVH)
        }
    }
}

/*
 * Renders a short-video module in the news list: a header with the module title and a 更多 link,
 * followed by a horizontally scrolling row of video cards built from the view model's witnesses.
 * The class is registered through AutoService as an INewsListComposableService and hands each
 * DuanShiPinViewModel to the top-level composable function. A tap on the header or on a card goes
 * either to SchemeUtil with a parsed URI or to SPIInstance.mediaService.openWitnessDetail with an
 * id, a start position and a list of witnesses.
 */
package com.evnedor.wxhn.newslist.home.views.duanshipin

import android.net.Uri
import android.text.TextUtils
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.dimen.textSizeSp
import androidx.compose.ui.unit.sp
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.x5webview.SchemeUtil
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.jingxuan.VideoTimeComposable
import com.google.auto.service.AutoService

/**
 * AutoService generates a service registration entry for INewsListComposableService, so this
 * renderer can be found through ServiceLoader without any code here constructing it.
 */
@AutoService(INewsListComposableService::class)
class DuanShiPinComposable : INewsListComposableService<DuanShiPinViewModel> {

    /**
     * The handled item type is identified by the fully qualified class name of
     * DuanShiPinViewModel, so renaming or moving that class changes this key.
     */
    override fun getType(): String = DuanShiPinViewModel::class.java.name

    /**
     * With one argument this call resolves to the top-level composable below, because the class
     * constructor takes no parameters; adding a constructor parameter of this type would change
     * what it calls.
     */
    override val content: @Composable (DuanShiPinViewModel) -> Unit = { item -> DuanShiPinComposable(item) }

    /**
     * Transparent, so whatever lies behind the module shows through, unlike the white used by the
     * function menu renderer.
     */
    override val backgroundColor = Color.Transparent
}


@Composable
fun DuanShiPinComposable(item: DuanShiPinViewModel) {
    // Read here during composition because the click lambdas run outside it and cannot read
    // LocalContext themselves.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = 13.dp, bottom = 13.dp
            )
    ) {
        // The title takes the leftover width through weight(1f), which pushes the 更多 control to
        // the end of the row.
        Row(
            modifier = Modifier
                .padding(start = 13.dp, top = 0.dp, end = 13.dp, bottom = 10.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                model = R.mipmap.icon_title,
                modifier = Modifier
                    .padding(end = 3.dp)
                    .size(7.dp),
                contentDescription = null
            )
            // A null title renders as empty text; the font size comes from textSizeSp with base 15
            // and the current text-size progress held in BaseApplication.
            Text(
                modifier = Modifier.weight(1f),
                text = item.title ?: "",
                color = Color.Black,
                fontSize = textSizeSp(15, BaseApplication.sTextSizeProgress.value!!.toInt()),
                fontWeight = FontWeight.Bold,
            )
            Row(modifier = Modifier.clickable {
                // Open the configured link if there is one, otherwise play the first video
                if (!TextUtils.isEmpty(item.moreUrl)) {
                    // This branch runs only when moreUrl is neither null nor empty, since
                    // TextUtils.isEmpty treats both as empty.
                    SchemeUtil.handleScheme(context, Uri.parse(item.moreUrl))
                } else {
                    // The fallback builds a one-element list holding only the first witness,
                    // starts it at index 0 and passes the module id rather than a witness id.
                    val list = ArrayList<Witness>()
                    list.add(item.witnesses[0])
                    SPIInstance.mediaService.openWitnessDetail(item.id, 0, list, true)
                }
            }, verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "更多",
                    fontSize = 12.sp,
                    color = Color(0xFF545454)
                )
                AsyncImage(
                    model =  R.mipmap.icon_live_arrow,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 3.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                        .width(4.dp)
                        .height(7.dp)
                )
            }
        }
        // With no witnesses only the header is drawn and no list state is remembered.
        if (item.witnesses.isNotEmpty()){
            // Remembered inside this branch, so the scroll position is dropped when witnesses
            // become empty and starts again at the beginning when they return.
            val listState = rememberLazyListState()
            if (item.witnesses.isNotEmpty()) {
                // Cards are 124 by 220 dp, spaced 4 dp apart, with 13 dp of padding at both ends
                // of the row, matching the header's side inset.
                LazyRow(
                    state = listState,
                    contentPadding = PaddingValues(
                        start = 13.dp, end = 13.dp
                    ),
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    items(item.witnesses) { witness ->
                        Box(
                            modifier = Modifier
                                .height(220.dp)
                                .width(124.dp)
                                .clickable {
                                    // Opens the whole witness list at the tapped card's position;
                                    // indexOf searches by equality, so a tap on the third card
                                    // passes 2 together with that card's id.
                                    SPIInstance.mediaService.openWitnessDetail(witness.id, item.witnesses.indexOf(witness), item.witnesses, true)
                                }
                                .clip(RoundedCornerShape(2.dp))
                        ) {

                            // Children of this Box draw in order, so the picture lies underneath
                            // the optional title overlay and the duration badge.
                            VocAsyncImage(
                                model = witness.picture,
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.FillWidth
                            )
                            // The overlay appears only when show_video_title is exactly the string
                            // "1"; any other value, null included, leaves just the picture and the
                            // duration.
                            if ("1" == witness.show_video_title){
                                // A 95 dp band pinned to the card's bottom holds a background
                                // image and up to two lines of title, ellipsized beyond that.
                                Box(modifier = Modifier
                                    .fillMaxWidth()
                                    .height(95.dp)
                                    .align(Alignment.BottomCenter)){
                                    AsyncImage(model = R.mipmap.ic_dsp_title_bg,
                                        modifier = Modifier
                                            .fillMaxSize(),
                                        contentDescription = null
                                    )
                                    // The 27 dp bottom padding keeps the title clear of the card's
                                    // bottom edge, where the duration badge is aligned.
                                    Text(
                                        modifier = Modifier.align(Alignment.BottomStart).padding(start = 9.dp,end = 9.dp, top = 0.dp, bottom = 27.dp),
                                        text = witness.title.toString(),
                                        color = Color.White,
                                        fontSize = 13.sp,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 2
                                    )
                                }
                            }
                            // Padding before the background leaves a 4 dp gap from the card edge,
                            // while the padding after it forms the badge's inner margin;
                            // 0x66000000 is black at alpha 0x66 (102 of 255), about 40 percent
                            // opacity.
                            VideoTimeComposable(modifier = Modifier
                                .padding(4.dp)
                                .clip(RoundedCornerShape(2.dp))
                                .background(Color(0x66000000))
                                .padding(horizontal = 5.dp, vertical = 3.dp)
                                .align(Alignment.BottomEnd), time = witness.duration)
                        }
                    }
                }
            }
        }
    }
}

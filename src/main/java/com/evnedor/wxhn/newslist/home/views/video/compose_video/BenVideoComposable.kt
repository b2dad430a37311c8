/*
 * Draws a clickable video card in Jetpack Compose and routes taps to the right detail screen.
 * BenVideoComposable stacks a cropped cover image, a two-line title and an author row with a like
 * button, then overlays a live-status badge from BenLiveComposable. Tapping the card calls
 * openVideoDetail, which serializes a BenVideoDetailParams to JSON and hands it to one of two
 * video services, or opens the item's url as a web page. The like state starts from
 * SharedPreferencesTools and is kept in a remembered Compose state.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.dimen.adaptiveDp
import cn.com.elrotor.composebase.dimen.adaptiveSp
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.customview.NewsType
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.beans.videos.BenVideoDetailParams
import cn.com.elrotor.mobile.common.router.benshipin.BenShiPinService
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.views.ZanAnimPopupView
import com.evnedor.wxhn.newslist.home.views.newsnormal.LiveStatusComposable
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import com.evnedor.wxhn.newslist.home.views.video.zan.VideoZanUtil
import com.evnedor.wxhn.newslist.R
import java.util.ArrayList

@Composable
fun BenLiveComposable(item: VideoViewModel) {
    Box(
        modifier = Modifier.clip(RoundedCornerShape(adaptiveDp(3)))
    ) {
        // The badge is considered only for items with IsAtlas 10 or a LIVE_BROADCAST router type.
        // It is shown only when the status is non-null, not empty and not "0".
        if (item.IsAtlas == 10 || item.router?.newsType == NewsType.LIVE_BROADCAST) {
            if (item.livePackage?.status?.toString().isNullOrEmpty().not()
                && item.livePackage?.status?.toString() != "0"
            ) {
                LiveStatusComposable(item.livePackage?.status?.toString(), this)
            }
        }
    }
}

@Composable
fun BenVideoComposable(item: VideoViewModel) {
    // The stored like flag is read only on first composition. Later taps change only this state,
    // so the icon updates without another preference read.
    val isZan = remember {
        mutableStateOf(SharedPreferencesTools.isNewsZan(item.news_id))
    }
    // The badge is drawn after the Column in the same Box, so it sits over the card's top-start
    // corner, on top of the cover image.
    Box(
        modifier = Modifier
            .padding(adaptiveDp(4))
            .clickable(onClick = {
                openVideoDetail(item)
            })
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(adaptiveDp(269))
                .background(Color.White, RoundedCornerShape(adaptiveDp(7)))
                .border(1.dp, Color(0xFFECECEC), RoundedCornerShape(adaptiveDp(7))),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            VocAsyncImage(
                model = item.pic,
                contentDescription = null,
                modifier = Modifier
                    .clip(RoundedCornerShape(adaptiveDp(7)))
                    .fillMaxWidth()
                    .height(adaptiveDp(196)),
                contentScale = ContentScale.Crop,
            )
            Text(
                text = item.title.toString(), modifier = Modifier
                    .padding(start = adaptiveDp(8), top = adaptiveDp(7), end = adaptiveDp(8))
                    .height(adaptiveDp(45)),
                color = Color(0xFF2D2B2B),
                fontSize = adaptiveSp(13, BaseApplication.sTextSizeProgress.value!!.toInt()),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            Row(
                modifier = Modifier.padding(
                    start = adaptiveDp(8),
                    end = adaptiveDp(8),
                ),
                verticalAlignment = Alignment.Top
            ) {
                // The author source is chosen in order: the item's own media when is_media is 1
                // and media exists, then topicid_media when topicid_is_media is 1, otherwise the
                // application name with an empty avatar. For example, topicid_is_media 1 with a
                // null topicid_media gives an empty avatar and the app name.
                var avatar: String? = ""
                var accountName = ""
                if (item.is_media == 1 && item.media != null) {
                    avatar = item.media!!.avatar
                    accountName = item.media!!.account_name
                } else if (item.topicid_is_media == 1) {
                    avatar = if (item.topicid_media != null) item.topicid_media!!.avatar else ""
                    accountName = if (item.topicid_media != null) {
                        item.topicid_media!!.account_name
                    } else {
                        BaseApplication.INSTANCE!!.getString(R.string.application_name)
                    }
                } else {
                    avatar = ""
                    accountName = BaseApplication.INSTANCE!!.getString(R.string.application_name)
                }
                VocAsyncImage(
                    model = avatar,
                    contentDescription = null,
                    modifier = Modifier
                        .clip(CircleShape)
                        .width(adaptiveDp(14))
                        .height(adaptiveDp(14)),
                    contentScale = ContentScale.Crop,
                    placeholder = painterResource(R.mipmap.ic_launcher),
                )
                Text(
                    text = accountName, modifier = Modifier.padding(start = adaptiveDp(3)),
                    color = Color(0xFF888888),
                    fontSize = adaptiveSp(9, BaseApplication.sTextSizeProgress.value!!.toInt()),
                    maxLines = 1,
                )
                // The weighted spacer pushes the like icon to the row's right end.
                Spacer(modifier = Modifier.weight(1f))
                // Live videos get no like button.
                if (!item.isLiveVideo()) {
                    Image(painter = painterResource(id = if (isZan.value) R.mipmap.ic_xs_zan_on else R.mipmap.ic_xs_zan_off),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = adaptiveDp(2))
                            .size(adaptiveDp(14))
                            .clickable(onClick = {
                                if (!isZan.value) {
                                    isZan.value = !isZan.value
                                    VideoZanUtil.addZan(item.news_id)
                                    if (TextUtils.isEmpty(item.icon_like) && TextUtils.isEmpty(
                                            item.icon_liked
                                        )
                                    ) {
                                        ZanAnimPopupView.showZanAnim()
                                    }
                                }
                            })
                    )
                }
            }
        }
        BenLiveComposable(item = item)
    }
}

/**
 * Opens the detail screen for a card. Non-live items with a router go to a native video page; live
 * items and items without a router open item.url in a web page.
 */
fun openVideoDetail(item: VideoViewModel) {
    // 单独的链接进入h5界面
    if (null != item.router && !item.isLiveVideo()) {
        val video = BenVideoDetailParams()
        video.page = "1"
        video.index = "0"
        video.order = "0"
        video.rTime = "0"
        video.classId = item.ClassID
        video.videoId = item.news_id
        val list = ArrayList<BaseViewModel>()
        // newsListString is filled before the params are serialized, so the JSON in message
        // carries the item's own JSON inside videoList.
        item.newsListString = GsonUtils.toJsonString(item)
        list.add(item)
        video.videoList = list
        video.isSingle = false
        video.isFromNewsList = true
        // benType 3 marks the request as personal and benType 4 as BenKe home. These flags also
        // decide the routing below.
        video.isFromPersonal = item.benType == 3
        video.isFromeBenKeHome = item.benType == 4
        val message = GsonUtils.toJsonString(video)
        //视频号跳转指向新的播放页面
        if (null != item.media && item.benType != 3) {
            VocServiceLoader.load(BenShiPinService::class.java).startVideoDetail(BaseApplication.INSTANCE, message);

        } else if (item.is_video_topic == 1 && item.benType == 3) {
            video.topicId = "" + item.topic_id
            video.topicTitle = item.topic_title
            val message1 = GsonUtils.toJsonString(video)
            SPIInstance.videoService.openVideoDetail(message1)
        } else {
            SPIInstance.videoService.openVideoDetail(message)
        }
    } else {
        SPIInstance.umengService.openWebPage(BaseApplication.INSTANCE, item.url)
    }
}

/**
 * Kept as a separate entry point for click handlers; it behaves exactly like openVideoDetail.
 */
fun onVideoClick(model: VideoViewModel) {
    openVideoDetail(model)
}

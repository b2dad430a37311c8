/*
 * Wraps a news-list entry in a Column that can put a tappable header row above the caller's
 * content. The header appears only for routers flagged as media with the matching style, and shows
 * the account's avatar and name. Tapping it loads IXinHuNanHaoService through VocServiceLoader and
 * opens the account's personal home for the router's media id. With no router or other flag
 * values, only the content is shown.
 */
package com.evnedor.wxhn.newslist.home.views.xinhunanhao.head

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.mobile.base.autoservice.IXinHuNanHaoService
import cn.com.elrotor.mobile.base.customview.BaseRouter
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.xhnhimage.ComposeImageViewComposable

@Composable
fun XinHuNanHaoHeadComposable(
    router: BaseRouter?,
    backgroundColor: Color,
    content: @Composable () -> Unit
) {
    Column {
        // Both flags must equal the string "1"; any other value hides the header.
        if (router != null && router.isMedia == "1" && router.mediaStyle == "1") {
            // The bottom is left unpadded so the content sits right below the row, and indication
            // is null so taps show no ripple.
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(backgroundColor)
                    .padding(
                        start = 13.dimenDp(),
                        top = 13.dimenDp(),
                        end = 13.dimenDp()
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // 跳转信湖南号主页
                        VocServiceLoader.load(IXinHuNanHaoService::class.java)
                            .startXinHuNanHaoPersonalHome(
                                router.mediaId
                            )
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The avatar is drawn 17 by 17 and receives the same placeholder drawable for both
                // of its drawable arguments.
                ComposeImageViewComposable(
                    router.mediaAvatar,
                    17.dimenDp(),
                    17.dimenDp(),
                    R.mipmap.xhnh_head_placeholder,
                    R.mipmap.xhnh_head_placeholder,
                    true
                )
                // weight(1f) gives the name all the row width left after the avatar.
                Text(
                    text = router.mediaName,
                    modifier = Modifier
                        .padding(start = 4.dimenDp())
                        .weight(1f)
                )
            }
        }
        // The content is drawn whether or not the header appears.
        content()
    }
}

/*
 * Shows the comment count for a video item as an icon followed by text. Tapping the row loads
 * ICommentService and opens its comment list dialog for the item's news_id. A
 * VideoCommentShowCallBack is passed to the dialog so the player can react when the dialog shows.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.mobile.common.router.comment.ICommentService
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/**
 * 视频评论数
 */
@Composable
fun VideoCommentComposable(viewModel: VideoViewModel) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .padding(end = dimenDp(13))
            .clickable {
                // The service is loaded on every tap rather than once. When no implementation is
                // found, the tap does nothing.
                val commentService =
                    VocServiceLoader.load(
                        ICommentService::class.java
                    )
                // The callback pauses the shared VideoPlayer when the dialog shows.
                commentService?.showCommentListDialog(
                    context,
                    viewModel.news_id,
                    VideoCommentShowCallBack()
                )
            }
        ,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(
            model = R.mipmap.ic_xs_comment,
            contentDescription = null,
            modifier = Modifier
                .padding(end = dimenDp(2))
                .size(dimenDp(14))
        )
        // When replynumber is null, "0" is shown so that the row keeps its layout.
        Text(
            text = viewModel.replynumber ?: "0",
            color = Color(0xFF7F7F7F),
            fontSize = dimenSp(9)
        )
    }
}

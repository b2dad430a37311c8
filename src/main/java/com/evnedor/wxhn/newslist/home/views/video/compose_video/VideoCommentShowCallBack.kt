/*
 * Comment-dialog callback that pauses the shared VideoPlayer when the comment list is shown.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import cn.com.elrotor.mobile.common.router.comment.CommentShowCallBack
import cn.com.elrotor.mobile.video.VideoPlayer

class VideoCommentShowCallBack :
    CommentShowCallBack {
    override fun show() {
        VideoPlayer.getInstance().pause()
    }

    override fun dismiss() {
    }
}

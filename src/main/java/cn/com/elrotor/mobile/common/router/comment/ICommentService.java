package cn.com.elrotor.mobile.common.router.comment;

import android.content.Context;

/** The comment module: comment lists, replies, likes (found through ServiceLoader). */
public interface ICommentService {
    void showCommentListDialog(Context context, String newsId, CommentShowCallBack callback);
}

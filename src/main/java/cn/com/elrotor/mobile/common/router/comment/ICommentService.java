package cn.com.elrotor.mobile.common.router.comment;

import android.content.Context;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;

/** The comment module: comment lists, replies, likes, deletion, my comments. */
public interface ICommentService {
    void deleteComment(String commentId, BaseCallbackInterface<BaseBean> callback);

    void deleteWZComment(String commentId, BaseCallbackInterface<BaseBean> callback);

    void addCommentZan(String newsId, String commentId, BaseCallbackInterface<BaseBean> callback);

    void addWZCommentZan(String newsId, String commentId, BaseCallbackInterface<BaseBean> callback);

    boolean hasZan(String commentId);

    /** Posts a reply to comment commentId of news newsId; imgs is the attached gif/picture ("" for none). */
    void addCommentReply(String newsId, String commentId, String content, String imgs, String type, BaseCallbackInterface<BaseBean> callback);

    /** False (with a toast saying why) when the text is too short to post. */
    boolean isValidComment(String content);

    void handleError(Context context, int errorId);

    void showCommentListDialog(Context context, String newsId, CommentShowCallBack callback);

    /** Opens the replies of comment replyId (CommentDetailActivity). */
    void openCommentDetail(Context context, int zt, int isReply, String replyId, String isAtlas, String newsId, boolean isTopic);

    /** Opens the comment list of a news item (CommentActivity). */
    void openCommentList(Context context, String newsId, String title);

    /** Opens the signed-in user's comments (MyCommentActivity). */
    void startMyComment(Context context);
}

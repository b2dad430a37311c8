/*
 * Implements the comment service interface by forwarding each call to CommentModel, and opens the
 * comment screens and the comment-list dialog. @AutoService generates the service-loader
 * registration, so callers can reach this class through ICommentService without depending on it
 * directly. Network-style operations such as deleting, liking and replying go through one
 * CommentModel instance held in model, while error handling, validity checks and like lookups use
 * CommentModel's companion. The launch methods build explicit intents with string extras, and only
 * the dialog method requires the context to be a FragmentActivity.
 */
package cn.com.elrotor.mobile.common.commonview.comment.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.common.commonview.comment.detail.CommentDetailActivity;
import cn.com.elrotor.mobile.common.commonview.comment.list.CommentActivity;
import cn.com.elrotor.mobile.common.commonview.comment.model.CommentModel;
import cn.com.elrotor.mobile.common.commonview.comment.my.MyCommentActivity;
import cn.com.elrotor.mobile.common.router.comment.CommentShowCallBack;
import cn.com.elrotor.mobile.common.router.comment.ICommentService;

import com.google.auto.service.AutoService;

@AutoService(ICommentService.class)
public class CommentService implements ICommentService {
    /**
     * The service shares this one model instance across every delete, like and reply call it
     * forwards.
     */
    public CommentModel model = new CommentModel();

    @Override
    public void deleteComment(String commentId, BaseCallbackInterface<BaseBean> callbackBack) {
        model.deleteComment(commentId,callbackBack);
    }

    @Override
    public void addWZCommentZan(String commentId, String messageId, BaseCallbackInterface<BaseBean> callback) {
        model.addWZCommentZan(commentId,messageId,callback);
    }

    @Override
    public void handleError(Context context, int errorId) {
        CommentModel.Companion.handleError(context,errorId);
    }

    @Override
    public void addCommentReply(String newsId, String commentId, String content, String imgs, String type, BaseCallbackInterface<BaseBean> callbackBack) {
        // The model method takes type before imgs, so the last two string arguments are passed in
        // swapped order compared with this method's parameters.
        model.addCommentReplyWithGif(newsId, commentId, content, type, imgs, callbackBack);
    }

    @Override
    public boolean isValidComment(String content) {
        return CommentModel.Companion.isValidComment(content);
    }

    @Override
    public void showCommentListDialog(Context activity, String newsId, CommentShowCallBack commentShowCallBack) {
        // The dialog is always created with zone 0 here.
        CommentListPopupDialog dialog = new CommentListPopupDialog(newsId, 0);
        dialog.showCallBack = commentShowCallBack;
        // The context is cast to FragmentActivity, so passing any other Context fails with a
        // ClassCastException. The tag includes the news id.
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "CommentListPopupDialog-" + newsId);
    }

    @Override
    public void openCommentDetail(Context context, int zt, int isReply, String replyId, String isAtlas, String newsId, boolean isTopic) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        // isReply is sent as an int extra and isAtlas as a string extra, so the receiving activity
        // must read them with those types.
        intent.putExtra("zt", zt).putExtra("is_reply", isReply).putExtra("reply_id", replyId)
                .putExtra("isAtlas", isAtlas).putExtra("news_id", newsId).putExtra("isTopic", isTopic);
        // Starting an activity from a non-Activity context, such as an application context,
        // requires FLAG_ACTIVITY_NEW_TASK. An Activity context launches into its own task without
        // the flag.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void openCommentList(Context context, String newsId, String title) {
        // The list screen gets only the news id and a title; no zone extra is sent.
        Intent intent = new Intent(context, CommentActivity.class).putExtra("news_id", newsId).putExtra("title", title);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void startMyComment(Context context) {
        Intent intent = new Intent(context, MyCommentActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean hasZan(String commentId) {
        // This is answered by the companion, not by the shared model instance.
        return CommentModel.Companion.hasZan(commentId);
    }

    @Override
    public void addCommentZan(String articleId, String commentId, BaseCallbackInterface<BaseBean> callback) {
       model.addCommentZan(articleId,commentId,callback);
    }

    @Override
    public void deleteWZComment(String postId, BaseCallbackInterface<BaseBean> callback) {
        model.deleteWZComment(postId,callback);
    }
}

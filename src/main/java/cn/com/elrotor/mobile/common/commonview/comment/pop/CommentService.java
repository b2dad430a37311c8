package cn.com.elrotor.mobile.common.commonview.comment.pop;

import android.content.Context;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.common.commonview.comment.model.CommentModel;
import cn.com.elrotor.mobile.common.router.comment.CommentShowCallBack;
import cn.com.elrotor.mobile.common.router.comment.ICommentService;

import com.google.auto.service.AutoService;

/**
 * Registered for ServiceLoader lookup under ICommentService, which needs the implicit public
 * no-argument constructor.
 */
@AutoService(ICommentService.class)
public class CommentService implements ICommentService {
    /**
     * One model per service instance, shared by every instance call below.
     */
    public CommentModel model = new CommentModel();

    @Override
    public void deleteComment(String url, BaseCallbackInterface<BaseBean> callbackBack) {
        model.deleteComment(url,callbackBack);
    }

    @Override
    public void addWZCommentZan(String commentId, String messageId, BaseCallbackInterface<BaseBean> callback) {
        model.addWZCommentZan(commentId,messageId,callback);
    }

    @Override
    public void handleError(Context context, int errorId) {
        // Static companion call that does not touch the model field.
        CommentModel.Companion.handleError(context,errorId);
    }

    // The last string argument is not passed on to the model.
    @Override
    public void addCommentReply(String url, String comCode, String content, String messageId, String replyId, BaseCallbackInterface<BaseBean> callbackBack) {
        model.addCommentReply(url,comCode,content,messageId,callbackBack);
    }

    @Override
    public void showCommentListDialog(Context activity, String newsId, CommentShowCallBack commentShowCallBack) {
        // Opens CommentListDialog, not the CommentListPopupDialog in this package.
        CommentListDialog.Companion.show(activity,newsId,commentShowCallBack);
    }

    @Override
    public boolean hasZan(String commentId) {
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

/*
 * Handles the result of posting a comment from NewsDetailActivity. A failure goes to
 * CommentModel.handleError and is toasted. A success with statecode 1 reloads the comment list and
 * flags a new comment. onFinish always closes the dialog.
 */
package cn.com.elrotor.mobile.xhnnews.detail

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.commonview.comment.list.CommentListViewModel
import cn.com.elrotor.mobile.common.commonview.comment.model.CommentModel

class AddCommentCallback(private val activity: NewsDetailActivity) :
    BaseCallbackInterface<BaseBean> {
    override fun onFailure(cacheAndError: BaseBean) {
        CommentModel.handleError(activity.baseContext, cacheAndError.errorID)
        MyToast.show(cacheAndError.message)
    }

    override fun onSuccess(value: BaseBean) {
        if (value.statecode == 1) {
            activity.viewModel.refresh()
            activity.hasNewComment = true
        }
        // The server message is toasted even when statecode is not 1.
        MyToast.show(value.message)
    }

    override fun onFinish() {
        activity.dismissCustomDialog()
    }

}

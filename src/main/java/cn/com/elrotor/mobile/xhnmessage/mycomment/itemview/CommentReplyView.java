/*
 * One row in the comment-reply list. It inflates comment_reply_view and gives the bound
 * CommentReplyViewModel to the data binding for display. A tap on the row opens the news detail
 * for that item's newsId and newsType through the news service.
 */
package cn.com.elrotor.mobile.xhnmessage.mycomment.itemview;

import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.xhnmessage.R;
import cn.com.elrotor.mobile.xhnmessage.databinding.CommentReplyViewBinding;

public class CommentReplyView extends BaseNewsListItemView<CommentReplyViewBinding, CommentReplyViewModel> {
    public CommentReplyView(Context context) {
        super(context);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.comment_reply_view;
    }

    @Override
    public void onRootClick(View view) {
        // Opens the news item the reply was written on (newsType: its IsAtlas kind).
        SPIInstance.getNewsService().openNewsDetail(viewModel.newsId, null, null, null, null, viewModel.newsType, null, null, "", null);
    }

    @Override
    public void setDataToView(CommentReplyViewModel commentReplyViewModel) {
        // All displayed values come from the binding's view-model variable; this method sets no
        // view fields itself.
        dataBinding.setViewModel(commentReplyViewModel);
    }
}

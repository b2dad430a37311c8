package cn.com.elrotor.mobile.xhnmessage.mycomment.itemview;

import android.content.Context;
import android.view.View;

import cn.com.elrotor.composebase.foreground.ForegroundManager;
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
        // Starts from the current foreground activity rather than this view's context, opening the
        // detail for the bound item's newsType, newsId and newsUrl.
        SPIInstance.commonService.startDetailActivity(ForegroundManager.getInstance().getCurrentActivity(), 0, 0, viewModel.newsType, viewModel.newsId, viewModel.newsUrl, false);
    }

    @Override
    public void setDataToView(CommentReplyViewModel commentReplyViewModel) {
        // The layout reads its fields through this binding variable.
        dataBinding.setViewModel(commentReplyViewModel);
    }
}

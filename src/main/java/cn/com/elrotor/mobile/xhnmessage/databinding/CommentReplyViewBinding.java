/*
 * Wraps one reply row. The constructor finds its five text views once, bind is a shorthand for the
 * constructor, and setViewModel copies a CommentReplyViewModel's fields into the views. No binding
 * component is used and nothing is observed, so the binding hooks do nothing, and a row changes
 * only when setViewModel is called again.
 */
package cn.com.elrotor.mobile.xhnmessage.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnmessage.R;
import cn.com.elrotor.mobile.xhnmessage.mycomment.itemview.CommentReplyViewModel;

/**
 * Binding for comment_reply_view (a row of 回复我的): setViewModel shows the reply's writer, time and
 * text, my comment it answers and the news item's title.
 */
public class CommentReplyViewBinding extends ViewDataBinding {
    public final TextView replyUserName;
    public final TextView replyTime;
    public final TextView replyContent;
    public final TextView replyMyComment;
    public final TextView replyNewsTitle;

    public CommentReplyViewBinding(View root) {
        // No component and 0 observed fields, so this binding never updates on its own.
        super(null, root, 0);
        replyUserName = root.findViewById(R.id.reply_user_name);
        replyTime = root.findViewById(R.id.reply_time);
        replyContent = root.findViewById(R.id.reply_content);
        replyMyComment = root.findViewById(R.id.reply_my_comment);
        replyNewsTitle = root.findViewById(R.id.reply_news_title);
    }

    public static CommentReplyViewBinding bind(View root) {
        return new CommentReplyViewBinding(root);
    }

    public void setViewModel(CommentReplyViewModel viewModel) {
        replyUserName.setText(viewModel.userName);
        replyTime.setText(viewModel.time);
        replyContent.setText(viewModel.content);
        // myComment is the format argument of message_comment_reply_my_comment, read through the
        // root view's context; the other four fields are shown as they are.
        replyMyComment.setText(getRoot().getContext().getString(R.string.message_comment_reply_my_comment, viewModel.myComment));
        replyNewsTitle.setText(viewModel.newsTitle);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable is refused, which leaves setViewModel as the only way to give this row
        // data.
        return false;
    }
}

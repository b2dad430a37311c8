package cn.com.elrotor.mobile.common.commonview.comment.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.commonview.comment.view.Comment;
import cn.com.elrotor.mobile.common.commonview.comment.view.CommentItemView;
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel;

/**
 * The rows of a comment list: each Comment as a CommentItemView, the end marker as its text.
 * Own lists (my comments) show each comment's news title and, for my own, the delete button;
 * reply lists (comment detail) show the comments without their nested replies.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_TEXT = 2;
    private final List<BaseViewModel> items = new ArrayList<>();
    /** 1: the comments can be replied to. */
    public final int mode;
    public final boolean isZhengWu;
    /** My comments: news titles and delete buttons shown. */
    public final boolean isMine;
    public final boolean showReplies;
    public String newsId;
    public String source = "";

    /** A list of my comments (isWz: my 问政 comments). */
    public CommentAdapter(boolean isMine, boolean isWz) {
        this(isMine, isWz, null, 1, true);
    }

    /** A comment and its replies (comment detail); allowReply lets each be replied to. */
    public CommentAdapter(int isReply, boolean allowReply, String source) {
        this(false, false, null, allowReply || isReply == 1 ? 1 : 0, false);
        this.source = source;
    }

    public CommentAdapter(boolean isMine, boolean isWz, String newsId, int mode, boolean showReplies) {
        this.isMine = isMine;
        this.isZhengWu = isWz;
        this.newsId = newsId;
        this.mode = mode;
        this.showReplies = showReplies;
    }

    public void setItems(List<? extends BaseViewModel> list) {
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof Comment ? TYPE_COMMENT : TYPE_TEXT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        android.view.View view;
        if (viewType == TYPE_COMMENT) {
            view = new CommentItemView(parent.getContext(), isZhengWu, showReplies, mode, isMine);
            ((CommentItemView) view).newsId = newsId;
        } else {
            TextView text = new TextView(parent.getContext());
            text.setGravity(android.view.Gravity.CENTER);
            text.setPadding(0, 24, 0, 24);
            view = text;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseViewModel item = items.get(position);
        if (holder.itemView instanceof CommentItemView) {
            ((CommentItemView) holder.itemView).setData((Comment) item);
        } else if (item instanceof EndViewModel) {
            ((TextView) holder.itemView).setText(((EndViewModel) item).text);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

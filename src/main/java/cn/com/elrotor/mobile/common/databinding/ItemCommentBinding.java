/*
 * Finds every view of one comment row by id in the constructor and keeps it in a public field.
 * Every data-binding callback does nothing, so filling a row means setting these views directly.
 * The row covers the author (avatar, name, recommend and digest tags) and a like count beside a
 * flipper. It also covers the comment text with a picture grid, address, time and location, the
 * reply and delete controls, the commented news title, and an area for replies with a more-replies
 * line.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.common.R;

/**
 * Binding for item_comment: one comment row (CommentItemView). Each field is the view of that id; the layout binds no
 * expressions.
 */
public class ItemCommentBinding extends ViewDataBinding {
    public final android.view.View commentLayout;
    public final android.view.View avatarLayout;
    public final android.widget.ImageView avatar;
    public final android.view.View recommendIcon;
    public final android.widget.TextView userName;
    public final android.view.View recommendTag;
    public final android.view.View digestTag;
    public final android.view.View likeLayout;
    /**
     * A ViewFlipper shows one child at a time; what each child is comes from the layout.
     */
    public final android.widget.ViewFlipper likeFlipper;
    public final android.widget.TextView likeCount;
    /**
     * findViewById casts to the field's type, so the layout has to declare ExpandableTextView and
     * CommentNineGridLayout at these ids, or the assignment throws ClassCastException.
     */
    public final cn.com.elrotor.mobile.common.views.ExpandableTextView commentContent;
    public final cn.com.elrotor.mobile.common.views.ninegrid.CommentNineGridLayout nineGrid;
    public final android.view.View addressLayout;
    public final android.widget.TextView addressText;
    public final android.widget.TextView commentTime;
    public final android.widget.TextView locationText;
    public final android.view.View replyButton;
    public final android.widget.ViewFlipper deleteFlipper;
    public final android.view.View deleteButton;
    public final android.view.View newsLayout;
    public final android.widget.TextView newsTitle;
    public final android.view.View replyLayout;
    /**
     * Typed as ViewGroup, so children can be added to or removed from it through this field.
     */
    public final android.view.ViewGroup replyContainer;
    public final android.view.View moreReplyLayout;
    public final android.widget.TextView moreReplyText;

    public ItemCommentBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // Zero local fields: no observable object is watched, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        commentLayout = root.findViewById(R.id.comment_layout);
        avatarLayout = root.findViewById(R.id.avatar_layout);
        avatar = root.findViewById(R.id.avatar);
        recommendIcon = root.findViewById(R.id.recommend_icon);
        userName = root.findViewById(R.id.user_name);
        recommendTag = root.findViewById(R.id.recommend_tag);
        digestTag = root.findViewById(R.id.digest_tag);
        likeLayout = root.findViewById(R.id.like_layout);
        // Two fields do not match their ids: likeFlipper is comment_like_vf and likeCount is
        // lv_Item_likes_count. Search the layout by id, not by field name.
        likeFlipper = root.findViewById(R.id.comment_like_vf);
        likeCount = root.findViewById(R.id.lv_Item_likes_count);
        commentContent = root.findViewById(R.id.comment_content);
        nineGrid = root.findViewById(R.id.nine_grid);
        addressLayout = root.findViewById(R.id.address_layout);
        addressText = root.findViewById(R.id.address_text);
        commentTime = root.findViewById(R.id.comment_time);
        locationText = root.findViewById(R.id.location_text);
        replyButton = root.findViewById(R.id.reply_button);
        // deleteFlipper and deleteButton are looked up separately, so each can be reached without
        // walking the flipper's children.
        deleteFlipper = root.findViewById(R.id.delete_flipper);
        deleteButton = root.findViewById(R.id.delete_button);
        newsLayout = root.findViewById(R.id.news_layout);
        newsTitle = root.findViewById(R.id.news_title);
        replyLayout = root.findViewById(R.id.reply_layout);
        replyContainer = root.findViewById(R.id.reply_container);
        moreReplyLayout = root.findViewById(R.id.more_reply_layout);
        moreReplyText = root.findViewById(R.id.more_reply_text);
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
        // No variable is accepted, so values passed by id are ignored.
        return false;
    }
}

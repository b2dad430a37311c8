// Stand-in for the LikeButton library's com.like.LikeButton (jd-alexander LikeButton, served by no
// registry): a heart that a tap toggles between liked and not liked, telling its OnLikeListener.
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class LikeButton extends AppCompatTextView {
    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setLiked(false);
        setOnClickListener(v -> {
            if (!isEnabled()) return;
            setLiked(!liked);
            if (listener != null) {
                if (liked) listener.liked(this);
                else listener.unLiked(this);
            }
        });
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
        Drawable icon = liked ? likeDrawable : unlikeDrawable;
        setText(icon != null ? "" : liked ? "♥" : "♡");
        setTextColor(liked ? Color.RED : Color.WHITE);
        setBackground(icon);
    }

    /** The pictures shown instead of the hearts when liked and not liked. */
    private Drawable likeDrawable, unlikeDrawable;

    public void setLikeDrawable(Drawable drawable) {
        likeDrawable = drawable;
        setLiked(liked);
    }

    public void setUnlikeDrawable(Drawable drawable) {
        unlikeDrawable = drawable;
        setLiked(liked);
    }
}

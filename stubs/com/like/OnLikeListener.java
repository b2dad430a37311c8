// Stand-in for the LikeButton library's com.like.OnLikeListener (jd-alexander LikeButton, served by
// no registry): told when the button is liked or unliked by a tap.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}

package cn.com.elrotor.mobile.common.beans;

import com.google.gson.annotations.SerializedName;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

import java.io.Serializable;

/**
 * A witness (目击者, a reader's short video) attached to a news item: its id, video, cover picture,
 * title, length, and whether its cover shows the title ("1"); in the witness player also its text,
 * author (uid, name, avatar), share link, likes and whether the user liked it.
 */
public class Witness extends BaseViewModel implements Serializable {
    @SerializedName("id")
    public String id;

    @SerializedName("video")
    public String video;

    @SerializedName("picture")
    public String picture;

    @SerializedName("title")
    public String title;

    @SerializedName("duration")
    public String duration;

    @SerializedName("show_video_title")
    public String show_video_title;

    @SerializedName("content")
    public String content;

    @SerializedName("avator")
    public String avator;

    /** The author. */
    @SerializedName("uid")
    public String uid;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("url")
    public String url;

    @SerializedName("classid")
    public String classid;

    /** Likes as a number, which the page also shows (zanCount). */
    @SerializedName("upvote")
    public String upvote = "0";

    public String getZanCount() {
        return upvote;
    }

    @SerializedName("isZan")
    public boolean isZan;

    /** Opened from a news list (the author's page is not offered then). */
    public boolean isFromNewsList;
}

package cn.com.elrotor.mobile.common.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A witness (目击者, a reader's short video) attached to a news item: its id, video, cover picture,
 * title, length, and whether its cover shows the title ("1").
 */
public class Witness implements Serializable {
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
}

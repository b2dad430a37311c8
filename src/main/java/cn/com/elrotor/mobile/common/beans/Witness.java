package cn.com.elrotor.mobile.common.beans;

import cn.com.elrotor.mobile.common.utils.NotProguard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One 见证 (witness, reader-shot) video as the news list carries it under "mjz".
 */
@NotProguard
public class Witness implements Serializable {
    @Expose @SerializedName("id") public String id = "";
    @Expose @SerializedName("title") public String title = "";
    @Expose @SerializedName("content") public String content = "";
    @Expose @SerializedName("url") public String url = "";
    @Expose @SerializedName("video") public String video = "";
    @Expose @SerializedName("picture") public String picture = "";
    @Expose @SerializedName("avator") public String avator = "";
    @Expose @SerializedName("duration") public String duration = "";
    @Expose @SerializedName("upvote") public String upvote = "0";
    @Expose @SerializedName("zanCount") public String zanCount = "";
    @Expose @SerializedName("isZan") public boolean isZan;
    /** Set by the app, not the server: the detail page was opened from a news list. */
    public boolean isFromNewsList;
}

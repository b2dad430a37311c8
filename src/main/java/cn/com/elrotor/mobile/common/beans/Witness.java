package cn.com.elrotor.mobile.common.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A witness (UGC video) attached to a news item: its id, video and cover. */
public class Witness implements Serializable {
    @SerializedName("id")
    public String id;

    @SerializedName("video")
    public String video;

    @SerializedName("cover")
    public String cover;
}

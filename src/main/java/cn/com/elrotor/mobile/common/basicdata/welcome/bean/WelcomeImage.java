package cn.com.elrotor.mobile.common.basicdata.welcome.bean;

import cn.com.elrotor.mobile.common.utils.NotProguard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One welcome (splash) ad of WelcomeBean.pics: an image, or a video with its cover, and the
 * address a tap opens. Numbers come as strings, as the server sends them.
 */
@NotProguard
public class WelcomeImage {
    /** The ad's id. */
    @Expose
    @SerializedName(value = "ID", alternate = {"id"})
    public String iD;
    @Expose
    @SerializedName(value = "ImageUrl", alternate = {"imageUrl", "image_url"})
    public String imageUrl;
    /** The address opened on a tap; empty for none. */
    @Expose
    @SerializedName(value = "Url", alternate = {"url"})
    public String url;
    @Expose
    @SerializedName("type")
    public String type;
    /** Set for a video ad. */
    @Expose
    @SerializedName("video")
    public WelcomeVideo video;
    @Expose
    @SerializedName("direct")
    public String direct;
    @Expose
    @SerializedName("banner")
    public String banner;
    @Expose
    @SerializedName("width")
    public String width;
    @Expose
    @SerializedName("height")
    public String height;
    /** A corner label such as "广告". */
    @Expose
    @SerializedName("tag")
    public String tag;
}

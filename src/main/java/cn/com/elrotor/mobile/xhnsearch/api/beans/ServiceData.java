package cn.com.elrotor.mobile.xhnsearch.api.beans;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * A recommended service: its icon, its name and the page it opens.
 */
public class ServiceData {
    @SerializedName("image_url")
    @Json(name = "image_url")
    public String imageUrl;
    public String title;
    public String url;
}

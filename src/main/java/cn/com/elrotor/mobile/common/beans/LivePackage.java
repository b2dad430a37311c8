package cn.com.elrotor.mobile.common.beans;

import cn.com.elrotor.mobile.common.utils.NotProguard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The live stream attached to a news item ("live"). livestatus: 1 live, 2 paused, 3 ended,
 * 4 not started.
 */
@NotProguard
public class LivePackage implements Serializable {
    @Expose @SerializedName("url") public String url = "";
    @Expose @SerializedName("livestatus") public String livestatus = "";

    public String getLivestatus() {
        return livestatus;
    }
}

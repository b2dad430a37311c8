package cn.com.elrotor.mobile.common.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A news item's live broadcast: its status (2 = live now) and how the list shows it. */
public class LivePackage implements Serializable {
    @SerializedName("status")
    public Integer status;

    @SerializedName("showtype")
    public Integer showType;

    /** The 本视频 pages' live status ("1" live, "2" paused, "3" ended, "4" not started) and stream. */
    public String livestatus;

    public String url;

    public String getLivestatus() {
        return livestatus;
    }
}

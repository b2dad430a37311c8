package cn.com.elrotor.mobile.common.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A news item's live broadcast: its status (2 = live now) and how the list shows it. */
public class LivePackage implements Serializable {
    @SerializedName("status")
    public Integer status;

    @SerializedName("showtype")
    public Integer showType;
}

package cn.com.elrotor.composebase.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * The envelope every old-style API answer shares: statecode 1 means success; otherwise errorID
 * and message say what went wrong.
 */
public class BaseBean implements Serializable {
    @Expose
    @SerializedName("statecode")
    @Json(name = "statecode")
    public int statecode;

    @Expose
    @SerializedName(value = "error_id", alternate = {"ErrorID", "errorcode"})
    @Json(name = "error_id")
    public int errorID;

    @Expose
    @SerializedName("message")
    @Json(name = "message")
    public String message;

    public BaseBean() {
    }

    public BaseBean(int statecode, int errorID, String message) {
        this.statecode = statecode;
        this.errorID = errorID;
        this.message = message;
    }

    /** Copies the envelope of another answer (null copies nothing). */
    public BaseBean(BaseBean baseBean) {
        if (baseBean != null) {
            this.statecode = baseBean.statecode;
            this.errorID = baseBean.errorID;
            this.message = baseBean.message;
        }
    }

    public boolean isSuccess() {
        return statecode == 1;
    }

    @Override
    public String toString() {
        return "BaseBean{statecode=" + statecode + ", errorID=" + errorID + ", message=" + message + "}";
    }
}

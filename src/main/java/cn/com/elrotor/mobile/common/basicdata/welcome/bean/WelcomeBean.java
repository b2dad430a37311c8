/*
 * Gson-mapped welcome payload. WelcomeInstance turns its pics list into cached Welcome_ad rows and
 * stores welcome_show_time in preferences. It arrives under the data key of a CloudWelcomeBean.
 */
package cn.com.elrotor.mobile.common.basicdata.welcome.bean;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.mobile.common.utils.NotProguard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@NotProguard
public class WelcomeBean extends BaseBean {


    @Expose
    @SerializedName("pics")
    public List<WelcomeImage> pics = null;
    @SerializedName("data")
    @Expose
    public List<WelcomeImage> data = null;
    /**
     * A primitive int, so a missing key reads as 0.
     */
    @Expose
    @SerializedName("welcome_show_time")
    public int welcome_show_time;

    public WelcomeBean(BaseBean bean) {
        super(bean);
    }

    public WelcomeBean(int statecode, int errorID, String message) {
        super(statecode, errorID, message);
    }

}

/*
 * Envelope for the welcome response that adds a WelcomeBean under the JSON key data to BaseBean's
 * status fields. WelcomeInstance reads pics and the show time only when the response has this
 * type.
 */
package cn.com.elrotor.mobile.common.basicdata.welcome.bean.cloud;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.mobile.common.basicdata.welcome.bean.WelcomeBean;
import cn.com.elrotor.mobile.common.utils.NotProguard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@NotProguard
public class CloudWelcomeBean extends BaseBean {

    @Expose
    @SerializedName("data")
    public WelcomeBean data;

    public CloudWelcomeBean(int statecode, int errorID, String message) {
        super(statecode, errorID, message);
    }

    public CloudWelcomeBean(BaseBean bean) {
        super(bean);
    }


}

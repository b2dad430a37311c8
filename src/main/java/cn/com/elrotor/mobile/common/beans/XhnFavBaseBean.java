/*
 * Response wrapper that keeps a BaseBean's status fields and adds a Data object holding one
 * integer status, filled from the constructor argument.
 */
package cn.com.elrotor.mobile.common.beans;

import cn.com.elrotor.composebase.beans.BaseBean;

import com.google.gson.annotations.SerializedName;

public class XhnFavBaseBean extends BaseBean {
    @SerializedName("data")
    public XhnFavBaseBean.Data data;

    public XhnFavBaseBean(BaseBean baseBean, int status) {
        super(baseBean);
        this.data = new Data();
        this.data.status = status;
    }

    public class Data {
        @SerializedName("status")
        public int status = 0;
    }
}

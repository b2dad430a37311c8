/*
 * Holds a response that lists id–name entries, nested as data.data, and passes a BaseBean to the
 * base constructor.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.bean

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.common.utils.NotProguard
import java.io.Serializable

@NotProguard
class RealmTypePackage(baseBean: BaseBean?) : BaseBean(baseBean) {
    var data: DataBean? = null

    @NotProguard
    class DataBean {
        var data: ArrayList<DataListBean> = arrayListOf()
    }

    @NotProguard
    class DataListBean : Serializable {
        /**
         * Both fields start as empty strings rather than null.
         */
        var id: String = ""
        var name: String = ""
    }
}

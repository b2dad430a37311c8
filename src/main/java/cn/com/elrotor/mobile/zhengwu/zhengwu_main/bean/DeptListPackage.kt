package cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.common.utils.NotProguard
import java.io.Serializable

/** The departments of a department type (wz/dept/list). */
@NotProguard
class DeptListPackage : BaseBean() {
    var data: Data = Data()

    @NotProguard
    class Data {
        var data: ArrayList<DataListBean> = ArrayList()
    }

    /** A department: its id, name, picture and HTML introduction; handed back from the picker, so Serializable. */
    @NotProguard
    class DataListBean : Serializable {
        var gov_id: String = ""
        var gov_name: String = ""
        var gov_pic: String = ""
        var gov_intro: String = ""
    }
}

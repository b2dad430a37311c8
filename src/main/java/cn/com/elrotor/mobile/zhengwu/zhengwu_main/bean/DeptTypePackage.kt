/*
 * Models the department types answer: a list of type ids and titles, nested under data.data.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.common.utils.NotProguard

/** The department types (wz/dept/types), one tab each. */
@NotProguard
class DeptTypePackage : BaseBean() {
    var data: Data = Data()

    @NotProguard
    class Data {
        // Stays empty until an answer fills it.
        var data: ArrayList<DataListBean> = ArrayList()
    }

    @NotProguard
    class DataListBean {
        var type_id: String = ""
        var title: String = ""
    }
}

package cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.common.utils.NotProguard
import java.io.Serializable

/** The 问政 (complaint) types (wz/types). */
@NotProguard
class WenZhengTypePackage : BaseBean() {
    var data: Data = Data()

    @NotProguard
    class Data {
        var data: ArrayList<DataListBean> = ArrayList()
    }

    /** A type; handed back from the type picker in an intent, so Serializable. */
    @NotProguard
    class DataListBean : Serializable {
        var id: String = ""
        var title: String = ""
    }
}

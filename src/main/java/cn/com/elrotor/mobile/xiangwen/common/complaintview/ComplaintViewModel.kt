package cn.com.elrotor.mobile.xiangwen.common.complaintview

import cn.com.elrotor.mobile.base.customview.BaseViewModel

/** A complaint in a list: its title, text, type, department, time and status ("0" still under review), and the page that shows it. */
class ComplaintViewModel : BaseViewModel() {
    @JvmField var id: String = ""
    @JvmField var url: String = ""
    @JvmField var type: String = ""
    @JvmField var title: CharSequence = ""
    @JvmField var content: String = ""
    @JvmField var typeName: String = ""
    @JvmField var deptName: String = ""
    @JvmField var time: String = ""
    @JvmField var status: String = ""
    @JvmField var statusText: String = ""
}

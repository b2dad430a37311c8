package cn.com.elrotor.mobile.common.tuiguang

import cn.com.elrotor.composebase.beans.BaseBean

/**
 * The answer to a promotion (推广) code check: what the code leads to.
 */
class TuiGuangBean : BaseBean() {
    var data: Data = Data()

    class Data {
        /** 1: open url at once; otherwise ask first (TuiGuangDialogV2). */
        var jumpNow: Int = 0
        var title: String? = null
        var content: String? = null
        var url: String? = null
    }
}

package cn.com.elrotor.mobile.xhnmedia.witness.beans

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.common.beans.Witness

/** A page of witness videos: the videos, the next page's id and the count of all. */
class WitnessVideoListBean : BaseBean() {
    val data: Data? = null

    class Data {
        val list: ArrayList<Witness>? = null
        val nextPageId: String? = null
        val total: Int = 0
    }
}

package cn.com.elrotor.mobile.xhnnews.detail.bean

/** One picture of an RMT photo set (its tuji list): mapped onto [Tuji] by NewsDetailModel. */
class TujiForRmt {
    var id: String? = null
    var title: String? = null
    var content: String? = null
    var imageUrl: String? = null
}

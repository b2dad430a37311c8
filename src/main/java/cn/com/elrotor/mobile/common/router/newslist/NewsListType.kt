package cn.com.elrotor.mobile.common.router.newslist

/** The kind of list a NewsListParams describes; its value is stored in NewsListParams.pageSize. */
enum class NewsListType(val value: Int) {
    News(1),
}

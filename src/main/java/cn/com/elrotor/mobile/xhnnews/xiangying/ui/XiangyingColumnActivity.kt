package cn.com.elrotor.mobile.xhnnews.xiangying.ui

/**
 * A 响应 专栏 (NewsService.openXiangyingColumn: extras ParentName, ParentID): the 响应 column's list of
 * class ParentID under the title ParentName, as the 响应 column page shows it.
 */
class XiangyingColumnActivity : XiangYingShowActivity() {
    override val idKey = "ParentID"
    override val titleKey = "ParentName"
}

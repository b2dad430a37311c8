package cn.com.elrotor.mobile.xhnnews.column.subcolumn

import cn.com.elrotor.mobile.xhnnews.column.ColumnActivity

/**
 * A sub-column's page (NewsService.openSubColumnTab): the column page of the column in the
 * extras classid and title.
 */
class SubColumnTabActivity : ColumnActivity() {
    override val idKey = "classid"
    override val nameKey = "title"
}
